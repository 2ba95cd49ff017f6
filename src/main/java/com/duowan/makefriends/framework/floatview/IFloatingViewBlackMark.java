package com.duowan.makefriends.framework.floatview;

/**
 * Marks a screen on which the floating view of the room the user is in is not shown.
 */
public interface IFloatingViewBlackMark {
}
