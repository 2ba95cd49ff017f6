/*
 * Preference-backed access to one long value stored under the key "notification_time"; the getter
 * and the setter share that key.
 */
package com.duowan.makefriends.push.logic;

import com.duowan.makefriends.framework.portalpref.annotation.Get;
import com.duowan.makefriends.framework.portalpref.annotation.Name;
import com.duowan.makefriends.framework.portalpref.annotation.Put;

public interface PushConfig {

    @Get("notification_time")
    @Name("")
    long getReportNotificationBarTime();

    @Put("notification_time")
    @Name("")
    void setReportNotificationBarTime(long time);
}
