/*
 * Callback that receives an install failure code together with the install config involved.
 */
package com.yy.yyappupdate.callback;

import appupdate.internal.core.model.entity.InstallConfig;

public interface IInstallApkCallback {

    void onInstallFailed(int failCode, InstallConfig config);
}
