package com.duowan.makefriends.common.httputil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public class HttpHelper {

    /**
     * Keyed by service interface only, so the first Retrofit to create a class wins. A later
     * getServiceAlt or getServiceSync for the same class returns that first instance.
     */
    private static Map serviceCache = new ConcurrentHashMap();

    /**
     * Synchronized so two callers cannot both create and cache a service for the same class.
     */
    private static synchronized <T> T getOrCreateService(Retrofit retrofit, Class<T> clz) {
        T service = (T) serviceCache.get(clz);
        if (service == null) {
            service = retrofit.create(clz);
            serviceCache.put(clz, service);
        }
        return service;
    }

    public static <T> T getService(Class<T> serviceClass) {
        return getOrCreateService(HttpProvider.INSTANCE.getRetrofit(), serviceClass);
    }

    public static <T> T getServiceAlt(Class<T> serviceClass) {
        return getOrCreateService(HttpProvider.INSTANCE.getAltRetrofit(), serviceClass);
    }

    public synchronized static <T> T getServiceSync(Class<T> serviceClass) {
        return getOrCreateService(HttpProvider.INSTANCE.getSyncRetrofit(), serviceClass);

    }

}
