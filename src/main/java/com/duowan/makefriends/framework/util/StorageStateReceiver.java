/*
 * Refreshes an ExternalStorage's readable and writable flags whenever a storage broadcast arrives,
 * logging the intent's data URI first.
 */
package com.duowan.makefriends.framework.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.makefriends.framework.slog.SLog;

class StorageStateReceiver extends BroadcastReceiver {

    /**
     * Must be assigned before the first broadcast, because onReceive dereferences it without a
     * check.
     */
    ExternalStorage storage;

    @Override
    public void onReceive(Context context, Intent intent) {
        SLog.info("ExternalStorage", "Storage: " + intent.getData());
        storage.updateState();
    }
}
