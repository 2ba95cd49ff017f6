/*
 * Builds a Toast through the platform, then uses reflection to replace its view's context with a
 * wrapper. The wrapper's window service is a proxy around the real window manager. The proxy
 * forwards every call, but turns a BadTokenException from addView into a silent no-op, so showing
 * the toast after its window token is gone does nothing. Every other failure still reaches the
 * caller as thrown.
 */
package com.duowan.makefriends.framework.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A Toast for Android 7.1, where showing a toast after its window token has gone throws
 * BadTokenException: the toast's view gets a context whose window manager drops that exception.
 */
public final class ToastCompat {

    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        View view = toast.getView();
        // With no view there is no context to replace, and the toast is returned as built.
        if (view != null) {
            setContext(view, new SafeContext(view.getContext()));
        }
        return toast;
    }

    private static void setContext(View view, Context context) {
        try {
            // The field is declared on View itself, so looking it up on View.class works for
            // whichever View subclass the toast uses.
            java.lang.reflect.Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Exception ignored) {
            // Without the field the toast keeps its own context.
        }
    }

    private static final class SafeContext extends ContextWrapper {
        SafeContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // Wraps the application context too, so code that climbs to it still gets the proxied
            // window manager.
            return new SafeContext(getBaseContext().getApplicationContext());
        }

        @Override
        public Object getSystemService(String name) {
            Object service = super.getSystemService(name);
            // Only the window service is proxied; every other service name returns the base
            // context's object unchanged.
            if (Context.WINDOW_SERVICE.equals(name) && service instanceof WindowManager) {
                return safeWindowManager((WindowManager) service);
            }
            return service;
        }
    }

    /**
     * The window manager with addView made safe; every other call goes to the real one.
     */
    private static WindowManager safeWindowManager(final WindowManager base) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            // Reflection wraps whatever the real method throws in
                            // InvocationTargetException, which is unwrapped below.
                            return method.invoke(base, args);
                        } catch (InvocationTargetException e) {
                            if ("addView".equals(method.getName()) && e.getCause() instanceof WindowManager.BadTokenException) {
                                // The activity the toast belonged to is gone; the toast is not shown.
                                return null;
                            }
                            // Rethrowing the cause keeps the original exception type for callers,
                            // instead of the reflection wrapper.
                            throw e.getCause();
                        }
                    }
                });
    }
}
