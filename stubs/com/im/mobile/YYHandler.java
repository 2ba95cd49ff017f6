// Stand-in for the IM cloud SDK's UI-thread handler base (the maker's IM SDK, not available).
// A subclass marks its methods with a MessageHandler annotation (an int message()); a message
// with that id is posted to the main thread and the method is called with the message's
// argument array.
package com.im.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class YYHandler extends Handler {

    private static final String TAG = "YYHandler";

    private final Map<Integer, Method> mMethods = new HashMap<>();

    public YYHandler() {
        super(Looper.getMainLooper());
        for (Method m : getClass().getDeclaredMethods()) {
            for (Annotation a : m.getAnnotations()) {
                if (!"MessageHandler".equals(a.annotationType().getSimpleName())) {
                    continue;
                }
                try {
                    int what = (Integer) a.annotationType().getMethod("message").invoke(a);
                    m.setAccessible(true);
                    mMethods.put(what, m);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "bad handler annotation on " + m.getName(), e);
                }
            }
        }
    }

    public boolean canHandleMessage(int what) {
        return mMethods.containsKey(what);
    }

    @Override
    public void handleMessage(Message msg) {
        Method m = mMethods.get(msg.what);
        if (m == null) {
            return;
        }
        Object[] args = msg.obj instanceof Object[] ? (Object[]) msg.obj : new Object[0];
        try {
            m.invoke(this, args);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Log.e(TAG, "cannot deliver message " + msg.what + " to " + m.getName(), e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
