/*
 * Static entry point that forwards every call to DartsLauncher. init registers the factories'
 * class-to-Darts maps, beforehand resolves chosen classes early, and the getDarts methods look
 * instances up. Lookups made before init find nothing and yield null or an empty optional.
 */
package com.yy.android.sniper.api.darts;

import com.yy.android.sniper.api.utils.CompatOptional;

/**
 * Darts 对外的 API 入口
 */
public class DartsApi {

    /**
     * 初始化Darts
     *
     * @param dartses
     */
    public static void init(DartsFactory[] dartses) {
        DartsLauncher.init(dartses);
    }


    /**
     * 预加载Darts
     *
     * @param classes
     */
    public static void beforehand(Class... classes) {
        DartsLauncher.beforehand(classes);
    }


    /**
     * 获取对应的单例或者多例类的对象实例
     *
     * @param cls
     * @param <T>
     */
    public static <T> CompatOptional<T> getDarts(Class<T> cls) {
        // Wrapping with ofNullable turns a missing registration or a failed creation into an empty
        // optional instead of null.
        return CompatOptional.ofNullable(DartsApi.getDartsNullable(cls));
    }

    /**
     * 获取对应的单例或者多例类的对象实例
     *
     * @param cls
     * @param <T>
     */
    public static <T> T getDartsNullable(Class<T> cls) {
        return DartsLauncher.getDarts(cls);
    }


}
