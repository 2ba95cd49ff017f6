package com.duowan.makefriends.framework.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base for interceptors that only need to rewrite the outgoing request.
 */
public abstract class RetrofitInterceptor implements Interceptor {

    /**
     * Final so subclasses cannot skip proceeding; the rewritten request, never the original, is
     * sent on.
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {
        return chain.proceed(transformRequest(chain.request()));
    }

    /**
     * Rewrites the request before it is passed on along the chain.
     */
    public abstract Request transformRequest(Request request);
}
