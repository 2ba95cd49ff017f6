/*
 * Stand-in for the event bus's subscription annotation (net.ibus, not served): marks a
 * notification method and the thread mode it wants. Nothing reads it here; notifications reach
 * their observers through NotificationCenter.
 */
package net.ibus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IBusContext {
    SubscribeMode subscribeMode() default SubscribeMode.Sync;
}
