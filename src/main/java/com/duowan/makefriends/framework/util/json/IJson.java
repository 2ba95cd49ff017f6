package com.duowan.makefriends.framework.util.json;

/**
 * Marks a class that is read from JSON through JsonHelper.
 */
public interface IJson {
}
