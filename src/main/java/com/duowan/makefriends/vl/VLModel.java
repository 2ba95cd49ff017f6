/*
 * Base class for the app's models: the model manager makes one per class and calls onCreate, then
 * onAfterCreate. registerMessageIds subscribes this instance, so broadcastMessage hands messages
 * with those ids to onMessage. The static helpers reach the single VLApplication instance.
 */
package com.duowan.makefriends.vl;

import android.content.Context;

/**
 * A model of the VL framework: one instance per class, made by the application's model manager,
 * which calls onCreate and then onAfterCreate once. A model receives, in onMessage, the messages
 * broadcast through the model manager under the ids it registered.
 */
public abstract class VLModel {

    protected void onCreate() {
    }

    protected void onAfterCreate() {
    }

    protected void registerMessageIds(int... messageIds) {
        // The manager ignores an id this model has already registered.
        VLApplication.instance().getModelManager().registerMessageIds(this, messageIds);
    }

    public void onMessage(int messageId, Object data) {
    }

    /** The application's model of that class. */
    public static <T> T getModel(Class<T> modelClass) {
        return VLApplication.instance().getModel(modelClass);
    }

    public static VLApplication getApplication() {
        return VLApplication.instance();
    }

    public static Context getApplicationContext() {
        return VLApplication.getContext();
    }
}
