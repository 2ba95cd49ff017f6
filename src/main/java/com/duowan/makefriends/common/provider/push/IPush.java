/*
 * Declares the posting of a notification with a title, a text and an intent, under an id the
 * caller picks.
 */
package com.duowan.makefriends.common.provider.push;

import android.content.Intent;

import com.duowan.makefriends.common.provider.ICoreApi;

/**
 * The push module's API: binds the push SDK to the logged-in account and posts the app's own
 * status-bar notifications, each opening the given intent.
 */
public interface IPush extends ICoreApi {
    void showNotification(int notificationId, String contentTitle, String contentText, Intent intent);
}
