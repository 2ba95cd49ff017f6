/*
 * Stand-in for the maker's androidlib notification centre (com.yy.androidlib, not served): an
 * observer registry. getObserver(type) hands out a proxy of the interface that calls the method on
 * every registered observer implementing it: on the calling thread when that is the main thread,
 * else posted to the main thread, since observers are screens that touch their views (the
 * repository's IO thread tells the chat screen of its draft, say).
 */
package com.yy.androidlib.util.notification;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationCenter {

    public static final NotificationCenter INSTANCE = new NotificationCenter();

    private final List<Object> observers = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> proxies = new ConcurrentHashMap<>();

    public void addObserver(Object observer) {
        if (observer != null && !containsObserver(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Object observer) {
        for (Object o : observers) {
            if (o == observer) {
                observers.remove(o);
            }
        }
    }

    /**
     * Declares callback interfaces: an interface itself, or the interfaces nested in a class that
     * groups them. Their proxies are made ahead of use.
     */
    public void addCallbacks(Class<?> callbacks) {
        if (callbacks.isInterface()) {
            getObserver(callbacks);
        }
        for (Class<?> nested : callbacks.getDeclaredClasses()) {
            if (nested.isInterface()) {
                getObserver(nested);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getObserver(final Class<T> type) {
        Object proxy = proxies.get(type);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
                @Override
                public Object invoke(Object self, final Method method, final Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    notifyObservers(type, method, args);
                                } catch (Throwable e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                        return defaultValue(method.getReturnType());
                    }
                    notifyObservers(type, method, args);
                    return defaultValue(method.getReturnType());
                }
            });
            proxies.put(type, proxy);
        }
        return (T) proxy;
    }

    private void notifyObservers(Class<?> type, Method method, Object[] args) throws Throwable {
        for (Object observer : observersOf(type)) {
            try {
                method.invoke(observer, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    private List<Object> observersOf(Class<?> type) {
        List<Object> result = new ArrayList<>();
        for (Object o : observers) {
            if (type.isInstance(o)) {
                result.add(o);
            }
        }
        return result;
    }

    private boolean containsObserver(Object observer) {
        for (Object o : observers) {
            if (o == observer) {
                return true;
            }
        }
        return false;
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
