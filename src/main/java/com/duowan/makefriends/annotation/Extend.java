/*
 * NONE, the default, keeps the rule to the class itself; INNERCLASS extends it to classes declared
 * inside it.
 */
package com.duowan.makefriends.annotation;

/** Whether a DontProguard class's rule also covers its inner classes. */
public enum Extend {
    NONE,
    INNERCLASS
}
