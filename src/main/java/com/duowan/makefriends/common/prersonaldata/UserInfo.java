/*
 * A plain mutable holder with nothing validated. Every field starts at Java's default, null or
 * zero, except styles and hobbies, which start as empty lists so readers can iterate without a
 * null check.
 */
package com.duowan.makefriends.common.prersonaldata;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * A user's profile as the app shows it: filled from the server's dating info by
 * personaldata.UserInfoUtils.
 */
public class UserInfo {
    public long uid;
    public String portrait;
    public String nickname;
    /** The name the user goes by in anonymous chats. */
    public String fakeName;
    public String motto;
    public String birthday;
    public String area;
    public Types.TSex sex;
    public String location;
    /**
     * Both coordinates stay 0.0 until they are filled.
     */
    public double latitude;
    public double longitude;
    public List<String> styles = new ArrayList<>();
    public List<String> hobbies = new ArrayList<>();
    public long level;
    public int actType;
    public long actTime;
    public String actDesc;
    public long actId;
    /** gang: the owner of the user's own room, the user. */
    public long roomOwner;
}
