/*
 * Declares an empty public class with no fields or methods.
 */
package com.duowan.makefriends.main;

public class CrashLogSender {
}
