/*
 * Groups the callback types that scheduled work reports to. Callback carries success and error
 * hooks and records its concrete response type. Success provides an empty onError, and
 * CacheAndNetCallBack adds cache-hit hooks on top of it. ICallback is a separate string-based
 * pair.
 */
package com.duowan.makefriends.scheduler;

import com.duowan.makefriends.scheduler.exception.ErrorBundle;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface TaskCallback {
    abstract class Callback<R>{

        public Type rType ;

        /**
         * rType is read from the first type argument of the direct generic superclass. It works
         * only when a subclass fixes R, e.g. new Success<String>(){...} gives String. A subclass
         * that names no type argument makes the cast throw ClassCastException.
         */
        public Callback(){
            Type t = getClass().getGenericSuperclass();
            ParameterizedType pt = (ParameterizedType)t;
            rType = pt.getActualTypeArguments()[0];
        }

        public abstract void onSuccess(R response);
        public abstract void onError(ErrorBundle errorBundle);
    }

    abstract class CacheAndNetCallBack<R> extends Success<R>{
        public abstract void onCacheHit(R response,boolean fromCache);
        public void onCacheHitFail(ErrorBundle errorBundle,boolean fromCache){}
    }

    /**
     * Success lets callers implement only onSuccess; errors are silently ignored.
     */
    abstract class Success<R> extends Callback<R>{
        @Override
        public void onError(ErrorBundle errorBundle) {
        }
    }

    interface ICallback{
        void onSuccess(String response);
        void onError(ErrorBundle errorBundle);
    }
}
