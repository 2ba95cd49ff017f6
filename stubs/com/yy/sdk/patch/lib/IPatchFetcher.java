/*
 * Stand-in for the maker's patch SDK (com.yy.sdk, not served): the version of the patch that was
 * last fetched.
 */
package com.yy.sdk.patch.lib;

public interface IPatchFetcher {

    String getNewPatchVersion();
}
