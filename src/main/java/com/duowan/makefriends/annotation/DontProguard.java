/*
 * CLASS retention keeps the annotation in the bytecode, where build tools can read it, but it is
 * not visible to reflection at run time; it may mark types only.
 */
package com.duowan.makefriends.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose names must survive shrinking (it is read by reflection, e.g. parsed from
 * JSON): which of its members, and whether its inner classes too.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DontProguard {
    Attribute attribute() default Attribute.ALL;

    /**
     * By default the rule covers the annotated class alone.
     */
    Extend extend() default Extend.NONE;
}
