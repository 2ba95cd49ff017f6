/*
 * Finds the single method that a concrete callback subclass declares and keeps it as the callback.
 * The constructor runs init(), which reflects on the runtime class. mInit becomes true only when
 * that class declares exactly one method; otherwise getMethod() returns null.
 */
package com.im.base;

import com.dalremex.utils.IMLogHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract public class CallbackBase {
    protected boolean mInit;
    protected Method mCallbackMethod;

    public CallbackBase() {
        mInit = false;
        init();
    }

    public Method getMethod() {
        return mCallbackMethod;
    }

    public boolean isInitSuccess() {
        return mInit;
    }

    protected void setInitRes(boolean res) {
        mInit = res;
    }

    public boolean init() {
        boolean bRet = false;

        Method[] methods = this.getClass().getDeclaredMethods();
        for (int i = 0, count = methods.length; i < count; ++i) {
            IMLogHelper.info("method=%s", methods[i].getName().toString());
        }
        // getDeclaredMethods lists only the subclass's own methods, not inherited ones, so a
        // subclass that declares zero methods or two methods leaves mInit false.
        if (methods == null || methods.length != 1) {
            bRet = false;
        } else {
            mCallbackMethod = methods[0];

            setInitRes(true);
            bRet = true;
        }

        return bRet;
    }

    /**
     * Keeps the entries of newMethods that are absent from oldMethods, in newMethods order,
     * compared with Method.equals (same declaring class, name, parameter types and return type).
     * For example, old {a} and new {a, b} gives [b].
     */
    protected ArrayList<Method> getNewMethod(Method [] oldMethods, Method[] newMethods) {
        List<Method> oldMethodsList = Arrays.asList(oldMethods);
        ArrayList<Method> newMethodsList = new ArrayList<Method>();
        for (Method newMethod : newMethods) {
            if (!oldMethodsList.contains(newMethod)) {
                newMethodsList.add(newMethod);
            }
        }

        return newMethodsList;
    }
}
