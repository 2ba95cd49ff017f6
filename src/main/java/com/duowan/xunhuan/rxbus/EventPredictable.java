package com.duowan.xunhuan.rxbus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

/**
 * Passes only events that are instances of eventClass, subclasses included.
 */
public class EventPredictable implements Predicate<Object> {

    private Class<?> eventClass;

    @Override
    public boolean test(@NonNull Object o) throws Exception {
        // Throws NullPointerException if eventClass was never set.
        return eventClass.isInstance(o);
    }

    public Class<?> getEventClass() {
        return eventClass;
    }
}
