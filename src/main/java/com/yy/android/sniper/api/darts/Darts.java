/*
 * Pairs a lazyLoad flag with an optional InnerClass supplier. getDartsInstance asks the supplier
 * again on every call, so the supplier alone decides whether callers share one object or get a new
 * one each time.
 */
package com.yy.android.sniper.api.darts;

public class Darts<T> {

    private InnerClass innerClass;

    /**
     * 是否开启懒加载(默认为false)
     */
    public boolean lazyLoad = false;

    public Darts(boolean lazyLoad) {
        this(lazyLoad, null);
    }

    public Darts(boolean lazyLoad, InnerClass innerClass) {
        this.lazyLoad = lazyLoad;
        this.innerClass = innerClass;
    }

    /**
     * 获取具体的单例或者多例的类
     */
    public T getDartsInstance() {
        // With no supplier the result is null. The cast to T is unchecked.
        return innerClass == null ? null : (T) innerClass.getImplInstance();
    }

    /**
     * 具体(单例或者多例)类的获取
     */
    public interface InnerClass<T> {
        /**
         * 获取具体的单例或者多例的类
         * <p>
         * 内部使用
         */
        public T getImplInstance();
    }

}
