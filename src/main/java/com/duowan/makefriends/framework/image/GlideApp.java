/*
 * Static entry points that start a Glide image load from a Context, Activity, Fragment or View and
 * return the app's GlideRequests type. Each one asks Glide for the matching RequestManager and
 * casts it, and none keeps state of its own.
 */
package com.duowan.makefriends.framework.image;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideApp {

    // Prevent instantiation.
    private GlideApp() {
    }

    @NonNull
    public static Glide asGlide(@NonNull Context context) {
        return Glide.get(context);
    }


    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast throws ClassCastException whenever Glide returns a RequestManager that is not a
        // GlideRequests, so every overload here depends on Glide being set up to build that type.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull android.support.v4.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
