/*
 * Implements ChannelPcmPushHelper.PcmPushCallback with empty bodies for the push-end,
 * download-pause and resume events, so a subclass overrides only the events it needs.
 */
package com.duowan.makefriends.room.plugin.music.callbacks;

import com.duowan.makefriends.util.ChannelPcmPushHelper;

public class SimplePcmPushCallback implements ChannelPcmPushHelper.PcmPushCallback {
    @Override
    public void onPushingEnd() {

    }

    @Override
    public void onWaitForDownloadPause() {

    }

    @Override
    public void onResumeDownloadPushing() {

    }
}
