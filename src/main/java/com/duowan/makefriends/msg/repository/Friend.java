/*
 * Persisted friend record keyed by uid, in which time has no column of its own and is stored as
 * JSON in the extra column. setTime writes {"time": value} into extra, and getTime parses it back
 * on first read. checked is held only in memory, because it has no DatabaseField annotation.
 */
package com.duowan.makefriends.msg.repository;

import com.duowan.makefriends.framework.slog.SLog;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class Friend implements Cloneable {
    @DatabaseField(id = true)
    public long uid;

    @DatabaseField
    public String note;

    @DatabaseField
    public String portrait;

    @DatabaseField
    public String nickName;

    @DatabaseField
    public int sex;

    @DatabaseField
    public String age;

    private boolean checked;

    @DatabaseField
    private String extra;

    private long time;

    public long getTime() {
        // A time of 0 means extra has not been parsed yet. An unparsable extra sets time to 1, so
        // the failed parse is not retried on later calls. A null extra leaves 0 as the result.
        if (time == 0 && extra != null) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                time = jsonObject.getLong("time");
            } catch (JSONException e) {
                time = 1;
            }
        }
        return time;
    }

    public void setTime(long time) {
        this.time = time;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("time", time);
            this.extra = jsonObject.toString();
        } catch (JSONException e) {
            SLog.e("Friend", "setTime error, %s", e.getMessage());
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Friend clone = null;
        try {
            clone = (Friend) super.clone();
        } catch (CloneNotSupportedException e) {
            SLog.e("Friend", "->clone:" + e);
        }
        return clone;
    }
}
