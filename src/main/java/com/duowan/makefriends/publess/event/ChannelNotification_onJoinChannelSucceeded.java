package com.duowan.makefriends.publess.event;

import android.support.annotation.Keep;

/**
 * Kept through code shrinking so the type survives; it carries no fields.
 */
@Keep
public class ChannelNotification_onJoinChannelSucceeded {
}
