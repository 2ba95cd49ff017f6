/*
 * Sets up logging for the push SDK. The constructor fills the global RuntimeInfo and then
 * configures the klog ILogService from a LogConfig. After that, i() writes each message through
 * KLog under the tag "PushLog".
 */
package com.yy.pushsvc.core.log;

import android.content.Context;

import tv.athena.klog.api.ILogService;
import tv.athena.util.FP;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.prelogin.preloginprocessmodel.ProcessUtils;
import framework.base.runtime.RuntimeInfo;
import framework.base.log.klog.LogLevels;

/**
 * <p> Description : 使用klog接口初始化log</>
 */
public class KLogHandler implements ILogHandler {
    public KLogHandler(Context context, LogConfig config) {
        RuntimeInfo ext = RuntimeInfo.INSTANCE;
        ext.appContext(context);
        ext.packageName(context.getPackageName());
        ext.processName(ProcessUtils.INSTANCE.currentProcessName());
        ext.isDebuggable(config.isDebug);
        // isMainProcess is taken from FP.㹺 applied to the process and package names that
        // RuntimeInfo now holds.
        ext.isMainProcess(FP.㹺(RuntimeInfo.currentProcessName, RuntimeInfo.currentPackageName));

        // The size limits, path and encryption choice come from the config. The level and process
        // tag are fixed. The key is passed only when isNeedEncrypt is set, and an empty string is
        // passed otherwise.
        ServiceLocator.INSTANCE.getService(ILogService.class).config()
            .logCacheMaxSiz(config.cacheMaxSize)
            .singleLogMaxSize(config.singleMaxSize)
            .logLevel(LogLevels.DEFAULT.value())
            .processTag("YYPushSDK")
            .logPath(config.logpath)
            .publicKey(config.isNeedEncrypt ?
                "9f7af9d4f8e9210e5e9be21a56b8b4c7372612caeb494ba6abe9d58e4df816f448aa950ce3de9584d3592b8acafe2eeb8b63df9b1fd2df16eff80f08c38c0e3b" : ""
            )
            .apply();
    }

    @Override
    public void i(String msg) {
        // Uses the fixed tag "PushLog" rather than config.processTag.
        framework.base.log.klog.KLog.i("PushLog", msg);
    }
}
