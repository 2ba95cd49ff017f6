/*
 * Ties a DataCallback's delivery to an activity; subclasses override onResult, which does nothing
 * here.
 */
package com.duowan.makefriends.main.util;

import android.app.Activity;

/**
 * A DataCallback of a screen: the answer is dropped when the activity is gone.
 */
public class ActivityCallback extends DataCallback {

    private final Activity activity;

    public ActivityCallback(Activity activity, Object owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected boolean isAlive() {
        // A null, finishing or destroyed activity counts as gone, and deliver then skips onResult.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onResult(boolean success) {
    }
}
