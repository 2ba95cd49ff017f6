package com.duowan.makefriends.engagement;

/**
 * Notifications of the engagement channel, sent through Transfer.getObserver.
 */
public interface EngagementCallbacks {

    interface JoinChannelResultCallback {
        void onJoinChannelSuccess(boolean isJoinGame);

        void onJoinChannelFailed(int resultCode);
    }
}
