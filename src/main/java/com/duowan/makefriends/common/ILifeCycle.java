/*
 * Each method matches the screen lifecycle step of the same name.
 */
package com.duowan.makefriends.common;

/**
 * Something that follows the lifecycle of the screen it belongs to.
 */
public interface ILifeCycle {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
