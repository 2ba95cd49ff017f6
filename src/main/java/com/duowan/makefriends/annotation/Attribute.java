/*
 * ALL is the only choice and the default of DontProguard.attribute.
 */
package com.duowan.makefriends.annotation;

/** Which members of a DontProguard class keep their names. */
public enum Attribute {
    ALL
}
