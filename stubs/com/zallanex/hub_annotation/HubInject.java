/*
 * Stand-in for the maker's hub annotations (com.zallanex.hub_annotation, not served): marks the
 * implementation of hub APIs; its *_ImplHelper names it to the hub.
 */
package com.zallanex.hub_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface HubInject {
    Class<?>[] api() default {};
}
