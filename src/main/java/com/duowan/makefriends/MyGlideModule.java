/*
 * Configures Glide at startup. Images decode as ARGB_8888 by default, view targets keep their
 * request under a dedicated resource id tag, and network URL loads go through OkHttp.
 */
package com.duowan.makefriends;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Glide 配置：使用 ARGB_8888 解码，并通过 okhttp 加载网络图片。
 */

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
        // With a dedicated tag id, Glide leaves the view's plain tag alone, so other code can
        // still call setTag on views that Glide loads into.
        ViewTarget.setTagId(com.duowan.xunhuan.R.id.glide_tag_id);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = new OkHttpClient();
            // Replaces Glide's default GlideUrl loader, so every network image request shares this
            // one client.
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
