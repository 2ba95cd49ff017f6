/*
 * Filters event streams by type: test passes an object only when it is an instance of eventClass
 * or a subclass, and null never passes.
 */
package com.duowan.xunhuan.rxbus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

public class EventPredictable implements Predicate<Object> {

    private Class<?> eventClass;

    public EventPredictable(Class<?> eventClass) {
        this.eventClass = eventClass;
    }

    @Override
    public boolean test(@NonNull Object o) throws Exception {
        return eventClass.isInstance(o);
    }

    public Class<?> getEventClass() {
        return eventClass;
    }
}
