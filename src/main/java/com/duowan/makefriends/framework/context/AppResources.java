/*
 * No code outside this class can create one, because the only constructor is private.
 */
package com.duowan.makefriends.framework.context;

public class AppResources {

    private AppResources() {
    }
}
