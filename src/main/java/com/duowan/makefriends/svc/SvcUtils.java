/*
 * Builds the client version tag and numeric version code used in outgoing headers, and reads the
 * current room ids with a fallback when no room is known.
 */
package com.duowan.makefriends.svc;

import com.duowan.makefriends.common.svc.VersionUtils;
import com.duowan.makefriends.framework.context.AppContext;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;

public class SvcUtils {
    private static String version = "3.11.0";
    public static String appTag = "yym105and" + version;

    public static void refresh() {
        version = VersionUtils.getVersionName(AppContext.INSTANCE.getApplicationContext());
        appTag = "yym105and" + version;
    }

    /**
     * Packs major.minor.build as major*10000 + minor*100 + build; for example 3.11.0 gives 30000 +
     * 1100 + 0 = 31100. A name with fewer than three numeric parts throws inside the try and
     * yields 0.
     */
    public static int getVersionCode() {

        int versionCode = 0;

        try {
            String verNameSplit[] = version.split("\\.");
            int major = Integer.parseInt(verNameSplit[0]);
            int minor = Integer.parseInt(verNameSplit[1]);
            int build = Integer.parseInt(verNameSplit[2]);

            versionCode = major * 100 * 100 + minor * 100 + build;

        } catch (Exception e) {
            // malformed version name: fall back to 0
        }

        return versionCode;
    }

    /**
     * Returns a fresh SRoomId when there is no room info or id, so the three getters below never
     * dereference null.
     */
    public static Types.SRoomId getCurrentRoomId() {
        Types.SRoomInfo roomInfo = SmallRoomModel.getCurrentRoomInfo();
        if (roomInfo != null && roomInfo.roomId != null) {
            return roomInfo.roomId;
        } else {
            return new Types.SRoomId();
        }
    }

    public static long getCurrentSid() {
        return getCurrentRoomId().sid;
    }

    public static long getCurrentSsid() {
        return getCurrentRoomId().ssid;
    }

    public static long getCurrentVid() {
        return getCurrentRoomId().vid;
    }
}
