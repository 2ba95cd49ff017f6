package com.duowan.makefriends.common.httputil;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public class HttpHelper {

    /**
     * Keyed by Retrofit and service interface, so getService, getServiceAlt and getServiceSync
     * each keep their own instance of a class, made on their own Retrofit.
     */
    private static Map serviceCache = new ConcurrentHashMap();

    /**
     * Synchronized so two callers cannot both create and cache a service for the same class.
     */
    private static synchronized <T> T getOrCreateService(Retrofit retrofit, Class<T> clz) {
        Object key = Arrays.asList(retrofit, clz);
        T service = (T) serviceCache.get(key);
        if (service == null) {
            service = retrofit.create(clz);
            serviceCache.put(key, service);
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
