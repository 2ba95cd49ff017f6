/*
 * Stand-in for the maker's patch SDK callback (com.yy.sdk, not served): what the SDK calls when
 * its patch server answers with a new patch, a retry or a rollback.
 */
package com.yy.sdk.api;

public interface IPatchCallback {

    boolean onPatchUpgrade(String patchPath, String newVer, String oldVer);

    boolean onPatchRetry();

    boolean onPatchRollback();
}
