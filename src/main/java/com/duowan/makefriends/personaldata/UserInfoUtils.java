/*
 * Converts between the server's dating-info messages and the app's UserInfo. toUserInfo and
 * toUserInfoWithAct build UserInfo from received data. applyUserInfo merges user edits back into a
 * stored DatingInfo, and toDatingInfoProto copies that DatingInfo into the request message
 * UserInfoPool2.updateUserInfo sends. On read, portraits that are empty or one of the listed
 * default portraits become a default chosen by sex; on write-back, those two sex defaults are
 * never stored as the photo.
 */
package com.duowan.makefriends.personaldata;

import nativemap.java.Types.TSex;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.protocol.nano.FriendCommon;
import com.duowan.makefriends.common.protocol.nano.NtvTemplateService;
import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.framework.util.UnsignedInteger;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.Nullable;

public class UserInfoUtils {
    private UserInfoUtils() {
        // utility class
    }

    public static UserInfo toUserInfo(YyfriendsWwuserinfo.DatingInfo datingInfo) {
        UserInfo u = new UserInfo();
        u.uid = UnsignedInteger.unsignedToLong(datingInfo.getUid());
        u.portrait = datingInfo.photo == null ? "" : datingInfo.photo.getUrl();
        u.nickname = datingInfo.getNickname() == null ? "" : datingInfo.getNickname();
        u.motto = datingInfo.getMotto();
        u.birthday = datingInfo.getBirthday();
        u.area = datingInfo.getArea();
        u.sex = TSex.valueOf(datingInfo.getSex());

        // An empty or default portrait is replaced by the default for the user's sex: EMale gets
        // the first address, any other sex the second. For example, a male user whose stored
        // portrait is the second address is switched to the first.
        if (FP.eq(u.portrait, "") || FP.eq(u.portrait, "http://img1.example/guild/header/10001.jpg")
                || FP.eq(u.portrait, "http://avatar.example/avatar1.png")
                || FP.eq(u.portrait, "http://avatar.example/avatar0.png")) {
            u.portrait = u.sex == TSex.EMale ? "http://avatar.example/avatar1.png" : "http://avatar.example/avatar0.png";
        }

        // A missing lbsInfo gives an empty location and coordinates 0, 0.
        u.location = datingInfo.lbsInfo == null ? "" : datingInfo.lbsInfo.getLocation();
        u.latitude = datingInfo.lbsInfo == null ? 0 : datingInfo.lbsInfo.getLatitude();
        u.longitude = datingInfo.lbsInfo == null ? 0 : datingInfo.lbsInfo.getLongitude();

        // The LinkedHashSet drops empty strings and duplicates but keeps first-seen order; ["a",
        // "", "a", "b"] becomes [a, b]. Hobbies below are treated the same way.
        LinkedHashSet<String> otherStyleSet = new LinkedHashSet<String>();
        if (datingInfo.styles != null) {
            for (String g : datingInfo.styles) {
                if (!FP.empty(g)) {
                    otherStyleSet.add(g);
                }
            }
        }
        u.styles.addAll(otherStyleSet);

        LinkedHashSet<String> hobbys = new LinkedHashSet<>();
        if (datingInfo.hobbies != null) {
            for (String hobby : datingInfo.hobbies) {
                if (!FP.empty(hobby)) {
                    hobbys.add(hobby);
                }
            }
        }
        u.hobbies.addAll(hobbys);
        u.level = UnsignedInteger.unsignedToLong(datingInfo.getLevel());
        return u;
    }

    public static NtvTemplateService.DatingInfo toDatingInfoProto(YyfriendsWwuserinfo.DatingInfo datingInfoInner) {
        NtvTemplateService.DatingInfo datingInfo = new NtvTemplateService.DatingInfo();
        datingInfo.setArea(datingInfoInner.getArea());
        // The request gets its own arrays, so later edits to the stored DatingInfo leave an
        // already-built request unchanged.
        datingInfo.styles = datingInfoInner.styles.clone();
        datingInfo.tags = datingInfoInner.tags.clone();
        datingInfo.hobbies = datingInfoInner.hobbies.clone();
        datingInfo.setUid(datingInfoInner.getUid());
        // A PhotoInfo is always created, so the message always carries a photo field, empty when
        // there is no source url.
        datingInfo.photo = new NtvTemplateService.PhotoInfo();
        // A missing photo or lbsInfo in the source is sent as an empty url and a zero location.
        datingInfo.photo.setUrl(datingInfoInner.photo != null && datingInfoInner.photo.hasUrl() ? datingInfoInner.photo.getUrl() : "");

        datingInfo.setNickname(datingInfoInner.getNickname());
        datingInfo.setSex(datingInfoInner.getSex());
        datingInfo.setBirthday(datingInfoInner.getBirthday());
        datingInfo.setHeight(datingInfoInner.getHeight());
        datingInfo.setJob(datingInfoInner.getJob());
        datingInfo.setSchool(datingInfoInner.getSchool());

        // Always created as well. When the source has no lbsInfo, it stays at default values.
        datingInfo.lbsInfo = new FriendCommon.LBSInfo();
        if (datingInfoInner.lbsInfo != null) {
            datingInfo.lbsInfo.setLatitude(datingInfoInner.lbsInfo.getLatitude());
            datingInfo.lbsInfo.setLongitude(datingInfoInner.lbsInfo.getLongitude());
        }

        datingInfo.setLevel(datingInfoInner.getLevel());

        return datingInfo;
    }

    /**
     * Merges only what the edit carries: null birthday, portrait, nickname, area and motto leave
     * the stored values alone. Sex is always overwritten. lbsInfo is replaced as a whole only when
     * location is non-empty. Styles are always replaced.
     */
    public static void applyUserInfo(YyfriendsWwuserinfo.DatingInfo datingInfo, UserInfo userInfo) {
        if (datingInfo == null || userInfo == null) {
            return;
        }

        if (userInfo.birthday != null) {
            datingInfo.setBirthday(userInfo.birthday);
        }

        // 默认头像不写回
        if (userInfo.portrait != null && !FP.eq(userInfo.portrait, "http://avatar.example/avatar1.png") && !FP.eq(userInfo.portrait, "http://avatar.example/avatar0.png")) {
            if (datingInfo.photo == null) {
                datingInfo.photo = new YyfriendsWwuserinfo.PhotoInfo();
            }
            datingInfo.photo.setUrl(userInfo.portrait);
        }
        if (userInfo.nickname != null) {
            datingInfo.setNickname(userInfo.nickname);
        }
        if (userInfo.area != null) {
            datingInfo.setArea(userInfo.area);
        }
        if (userInfo.motto != null) {
            datingInfo.setMotto(userInfo.motto);
        }
        datingInfo.setSex(userInfo.sex.getValue());

        if (!FP.empty(userInfo.location)) {
            FriendCommon.LBSInfo lbsInfo = new FriendCommon.LBSInfo();
            if (userInfo.location != null) {
                lbsInfo.setLocation(userInfo.location);
            }
            // Coordinates are narrowed to float for the message.
            lbsInfo.setLatitude((float) userInfo.latitude);
            lbsInfo.setLongitude((float) userInfo.longitude);

            datingInfo.lbsInfo = lbsInfo;
        }


        if (!FP.empty(userInfo.styles)) {
            datingInfo.styles = userInfo.styles.toArray(new String[0]);
        } else {
            // Empty styles are written as an array holding one empty string, not as an empty
            // array.
            datingInfo.styles = new String[]{""};
        }
    }

    @Nullable
    public static UserInfo toUserInfoWithAct(@Nullable YyfriendsWwuserinfo.DatingInfo datingInfo, @Nullable YyfriendsWwuserinfo.UserActInfo userActInfo) {
        // A null datingInfo yields null; userActInfo may be null and is then skipped.
        if (datingInfo == null) {
            return null;
        }
        // Activity fields are set on top of the plain conversion.
        UserInfo userInfo = toUserInfo(datingInfo);
        if (userActInfo != null) {
            userInfo.actType = userActInfo.getActType();
            userInfo.actTime = userActInfo.getActTime();
            userInfo.actDesc = userActInfo.getActDesc();
            userInfo.actId = userActInfo.getActId();
        }

        return userInfo;
    }
}
