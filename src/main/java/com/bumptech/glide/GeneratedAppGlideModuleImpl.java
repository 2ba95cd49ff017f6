/*
 * Supplies the hooks Glide asks its app module for: modules declared in the manifest still load,
 * no library module is excluded, and every request manager Glide builds comes from the factory
 * below.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.duowan.makefriends.framework.image.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module, found by Glide under this name: it makes every request manager a
 * {@link GlideRequests}, which GlideApp's casts rely on. (Glide's annotation processor writes this
 * class for an app; the app keeps its GlideApp/GlideRequest/GlideOptions by hand, so this one is
 * too.)
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    public GeneratedAppGlideModuleImpl() {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // True makes Glide also read modules declared in the manifest, alongside this one.
        return true;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set keeps every discovered library module registered.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Glide's four arguments are passed through unchanged; only the class of the
                // manager built differs from Glide's default.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
