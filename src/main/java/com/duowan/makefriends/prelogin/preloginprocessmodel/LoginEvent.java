/*
 * Declares an empty LoginEvent type with no fields or behaviour.
 */
package com.duowan.makefriends.prelogin.preloginprocessmodel;

public class LoginEvent {
}
