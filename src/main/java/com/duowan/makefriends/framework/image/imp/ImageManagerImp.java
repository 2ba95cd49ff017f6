/*
 * Entry point that binds Glide to an Android host (a context, activity, fragment or view) and
 * hands out one shared request builder for loading and configuring images. Each constructor stores
 * the context and, where one is known, a LifecycleOwner, and then obtains GlideRequests. If
 * binding throws, the error is logged, a debug-only toast is shown and glideRequests stays null.
 * Every load, as-type and scale method forwards to a single ImageRequestBuilderImp that is created
 * on first use and reused afterwards. A later call therefore continues from the request an earlier
 * call left, unless an as-type method restarts it.
 */
package com.duowan.makefriends.framework.image.imp;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.image.GlideApp;
import com.duowan.makefriends.framework.image.GlideRequests;
import com.duowan.makefriends.framework.image.IImageManager;
import com.duowan.makefriends.framework.image.IImageRequestBuilder;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.ToastUtil;

import java.io.File;

public class ImageManagerImp implements IImageManager {

    GlideRequests glideRequests;
    @Nullable
    private LifecycleOwner lifecycleOwner;
    @Nullable
    private Context context;
    ImageRequestBuilderImp requestBuilder;


    public ImageManagerImp(Context context) {

        this.context = context;

        // Only a FragmentActivity serves as lifecycle owner; for any other Context, lifecycleOwner
        // stays null.
        if (this.context instanceof FragmentActivity) {
            this.lifecycleOwner = (FragmentActivity) this.context;
        }

        try {
            glideRequests = GlideApp.with(context);
        } catch (Exception e) {
            SLog.error("Images", "ImageManagerImp", e);
            showLoadError();
        }
    }

    public ImageManagerImp(android.support.v4.app.FragmentActivity activity) {
        this.context = activity;
        this.lifecycleOwner = activity;

        try {
            glideRequests = GlideApp.with(activity);
        } catch (Exception e) {
            SLog.error("Images", "ImageManagerImp", e);
            showLoadError();
        }
    }

    public ImageManagerImp(Fragment fragment) {
        // A null fragment leaves both context and lifecycleOwner null and binds Glide to the
        // application context instead, so its requests are not tied to a screen's lifecycle.
        this.context = fragment == null ? null : fragment.getContext();
        this.lifecycleOwner = fragment;

        try {
            if (fragment == null) {
                glideRequests = GlideApp.with(AppContext.INSTANCE.getApplicationContext());
            } else {
                glideRequests = GlideApp.with(fragment);
            }

        } catch (Exception e) {
            SLog.error("Images", "ImageManagerImp", e);
            showLoadError();
        }
    }

    public ImageManagerImp(View view) {
        this.context = view.getContext();

        // As in the Context constructor, lifecycleOwner is set only when the view's context is
        // itself a FragmentActivity.
        if (this.context instanceof FragmentActivity) {
            this.lifecycleOwner = (FragmentActivity) this.context;
        }

        try {
            glideRequests = GlideApp.with(view);
        } catch (Exception e) {
            SLog.error("Images", "ImageManagerImp", e);
            showLoadError();
        }
    }

    @Override
    public IImageRequestBuilder load(Bitmap bitmap) {
        return getRequestBuilder().loadBitmap(bitmap);
    }

    @Override
    public IImageRequestBuilder load(Drawable drawable) {
        return getRequestBuilder().load(drawable);
    }

    @Override
    public IImageRequestBuilder load(String url) {
        return getRequestBuilder().loadUrl(url);
    }

    @Override
    public IImageRequestBuilder loadPortrait(String url) {
        return buildPortraitRequest(url);
    }

    private IImageRequestBuilder buildPortraitRequest(String url) {
        // Portraits always ask ImageUtils.getResizedUrl for the URL at a fixed 220 by 220.
        return getRequestBuilder().loadUrl(ImageUtils.getResizedUrl(url, 220, 220));
    }


    @Override
    public IImageRequestBuilder loadWithSize(String url, int width, int height) {
        return getRequestBuilder().loadUrl(ImageUtils.getResizedUrl(url, width, height));
    }

    @Override
    public IImageRequestBuilder loadWithForceSize(String url, int width, int height) {
        // Besides the resized URL, override makes Glide use width by height as the target size
        // instead of the view's measured size, e.g. 100, 100 decodes for a 100x100 target.
        return getRequestBuilder().loadUrl(ImageUtils.getResizedUrl(url, width, height)).overrideSize(width, height);
    }

    @Override
    public IImageRequestBuilder load(File url) {
        return getRequestBuilder().load(url);
    }

    @Override
    public IImageRequestBuilder load(Integer integer) {
        return getRequestBuilder().load(integer);
    }

    @Override
    public IImageRequestBuilder asBitmap() {
        // The builder already starts as a bitmap request, so calling this restarts the request and
        // drops any model or options set so far.
        return getRequestBuilder().asBitmapRequest();
    }

    @Override
    public IImageRequestBuilder asGif() {
        return getRequestBuilder().asGif();
    }

    @Override
    public IImageRequestBuilder asDrawable() {
        return getRequestBuilder().asDrawableRequest();
    }

    @Override
    public IImageRequestBuilder asFile() {
        return getRequestBuilder().asFile();
    }

    @Override
    public IImageRequestBuilder setScaleType(ImageView.ScaleType type) {
        return getRequestBuilder().setScaleType(type);
    }

    @Override
    public void resumeRequests() {
        // Does nothing if Glide binding failed in the constructor, because glideRequests is then null.
        if (glideRequests != null) {
            glideRequests.resumeRequests();
        }
    }

    @Override
    public void pauseRequests() {
        if (glideRequests != null) {
            glideRequests.pauseRequests();
        }
    }

    @Override
    public void clean(View view) {
        try {
            // If Glide binding failed, glideRequests is null here; the resulting exception is
            // caught and only logged.
            glideRequests.clear(view);
        } catch (Exception e) {
            SLog.error("Images", "clean", e);
        }
    }

    private ImageRequestBuilderImp createRequestBuilder() {
        // New builders default to bitmap requests, so callers that want drawables, GIFs or files
        // must switch type before loading.
        return new ImageRequestBuilderImp(context, glideRequests, lifecycleOwner).asBitmapRequest();
    }

    private ImageRequestBuilderImp getRequestBuilder() {
        // Created once; all later calls on this manager share this builder and its current
        // request.
        if (requestBuilder == null) {
            requestBuilder = createRequestBuilder();
        }
        return requestBuilder;
    }

    private void showLoadError() {
        // The toast appears only in debuggable builds; release builds have only the log entry.
        if (AppContext.INSTANCE.isDebuggable()) {
            ToastUtil.show("加载图片出错啦");
        }
    }
}
