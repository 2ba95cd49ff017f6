/*
 * Stand-in for the maker's module hub (com.zallanex.hub, not served). a(api) finds the API's
 * implementation through the generated helper named "<api>_ImplHelper" (an IFindImplClz), keeps one
 * instance for every API name that the helper lists, calls its onCreate once, and hands it out on
 * each later call.
 */
package com.zallanex.hub;

import com.zallanex.hub_annotation.IFindImplClz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Hub {

    private static final Map<String, Object> IMPLS = new ConcurrentHashMap<>();

    private Hub() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> api) {
        Object impl = IMPLS.get(api.getName());
        if (impl == null) {
            synchronized (IMPLS) {
                impl = IMPLS.get(api.getName());
                if (impl == null) {
                    impl = create(api);
                }
            }
        }
        return (T) impl;
    }

    private static Object create(Class<?> api) {
        IFindImplClz helper;
        try {
            Class<?> helperClass = Class.forName(api.getName() + "_ImplHelper", true, api.getClassLoader());
            helper = (IFindImplClz) helperClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no implementation registered for " + api.getName(), e);
        }
        Object impl = helper.getInstance();
        if (impl == null) {
            impl = helper.newImplInstance();
        }
        if (impl == null) {
            throw new IllegalStateException(helper.getClass().getName() + " made no implementation");
        }
        IMPLS.put(api.getName(), impl);
        if (helper.getApis() != null) {
            for (Object name : helper.getApis()) {
                String key = name instanceof Class ? ((Class<?>) name).getName() : String.valueOf(name);
                if (!IMPLS.containsKey(key)) {
                    IMPLS.put(key, impl);
                }
            }
        }
        if (impl instanceof IHub) {
            ((IHub) impl).onCreate();
        }
        return impl;
    }
}
