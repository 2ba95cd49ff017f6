/*
 * Gets a BaseViewModel through the support ViewModelProviders, scoped either to a fragment or to
 * the activity behind a context. It calls init() on the model and returns whatever init() returns.
 * Both overloads carry the main-thread annotation.
 */
package com.duowan.makefriends.framework.viewmodel;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.MainThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.duowan.makefriends.framework.slog.SLog;

public class ModelProvider {

    @MainThread
    public static <T extends BaseViewModel> T getModel(Fragment fragment, Class<T> modelClass) {
        // init() runs on every call, including when the provider returns an instance it already
        // holds for this fragment.
        return ViewModelProviders.of(fragment).get(modelClass).init();
    }

    /**
     * @param context 最好是 activity 实例，
     *             如果context是ContextWrapper，可以拿baseContext,
     * @param modelClass xx.class
     * @param <T> Model
     * @return Model实例
     */
    @MainThread
    public static <T extends BaseViewModel> T getModel(Context context, Class<T> modelClass) {
        FragmentActivity best = null;
        // FragmentActivity is itself a ContextWrapper, so this check has to come first; otherwise
        // activities would be unwrapped to their base context.
        if (context instanceof FragmentActivity) {
            best = (FragmentActivity) context;
        } else if (context instanceof ContextWrapper) {
            SLog.info("ModelProvider", "getModel from ContextWrapper BaseContext ");
            // If the base context is not a FragmentActivity, this cast throws ClassCastException
            // instead of the RuntimeException below.
            best = ((FragmentActivity) ((ContextWrapper) context).getBaseContext());
        } else {
            throw new RuntimeException(
                "context or ContextWrapper BaseContext must a FragmentActivity instance");
        }
        return ViewModelProviders.of(best).get(modelClass).init();
    }

}
