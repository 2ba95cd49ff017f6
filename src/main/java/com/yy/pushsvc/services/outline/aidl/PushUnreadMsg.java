/*
 * Carries an unread push message as two strings, type and JSON content, across process boundaries
 * as a Parcelable. writeToParcel and readFromParcel must use the same field order, type then
 * jsonString.
 */
package com.yy.pushsvc.services.outline.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class PushUnreadMsg implements Parcelable {
    public String type;        // 消息类型
    public String jsonString;  // 消息内容json string

    public PushUnreadMsg(String t, String j) {
        type = t;
        jsonString = j;
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<PushUnreadMsg> CREATOR = new Parcelable.Creator<PushUnreadMsg>() {
        @Override
        public PushUnreadMsg createFromParcel(Parcel parcel) {
            return new PushUnreadMsg(parcel);
        }

        @Override
        public PushUnreadMsg[] newArray(int i) {
            return new PushUnreadMsg[i];
        }
    };

    public PushUnreadMsg(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Public, so an existing instance can be refilled from a parcel; it must read in the order
     * writeToParcel writes.
     */
    public void readFromParcel(Parcel parcel) {
        type = parcel.readString();
        jsonString = parcel.readString();
    }

    @Override
    public String toString() {
        return "PushUnreadMsg{" + "type='" + type + '\'' + ", jsonString='" + jsonString + '\'' + '}';
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(jsonString);
    }
}
