/*
 * Answers each native init-info notification by asking the shared NoticeModel instance to send its
 * get-activity-group-id request, and subscribes itself through Transfer right after the base class
 * has run its own creation step.
 */
package com.duowan.makefriends;

import nativemap.java.callback.NativeMapModelCallback;
import com.duowan.makefriends.room.model.NoticeModel;
import com.duowan.xunhuan.annotation.VLModelWrapper;

import com.duowan.makefriends.model.BaseModel;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
@VLModelWrapper
public class QueryInitInfoModel extends BaseModel implements NativeMapModelCallback.QueryInitInfoNotificationCallback{

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Registers this model so it receives the init info notification
        Transfer.register(this);
    }

    @Override
    public void onQueryInitInfoNotification() {
        initQuery();
    }

    /**
     * Runs on every notification, so each one sends a fresh request; nothing here skips repeats.
     */
    private void initQuery() {
        NoticeModel.getInstance().sendGetActivityGroupId();
    }
}
