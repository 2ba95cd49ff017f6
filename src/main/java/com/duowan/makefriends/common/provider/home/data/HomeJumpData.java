/*
 * Declares no members; it only provides the type itself.
 */
package com.duowan.makefriends.common.provider.home.data;

public class HomeJumpData {
}
