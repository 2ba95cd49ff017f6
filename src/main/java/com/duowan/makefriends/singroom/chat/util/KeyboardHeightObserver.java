package com.duowan.makefriends.singroom.chat.util;

/**
 * This class allows the use of an observer pattern to monitor keyboard height changes on a users screen.
 */

public interface KeyboardHeightObserver {

    //The observer interface method to implement and override when required,
    void onKeyboardHeightChanged(int height, int orientation);
}
