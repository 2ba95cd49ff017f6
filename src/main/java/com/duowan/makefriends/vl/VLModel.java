package com.duowan.makefriends.vl;

import android.content.Context;

/**
 * A model of the VL framework: one instance per class, made by the application's model manager,
 * which calls onCreate and then onAfterCreate once.
 */
public abstract class VLModel {

    protected void onCreate() {
    }

    protected void onAfterCreate() {
    }

    public VLApplication getApplication() {
        return VLApplication.instance();
    }

    public Context getApplicationContext() {
        return VLApplication.getContext();
    }
}
