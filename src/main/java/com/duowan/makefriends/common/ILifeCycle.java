package com.duowan.makefriends.common;

/** Something that follows the lifecycle of the screen that holds it. */
public interface ILifeCycle {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
