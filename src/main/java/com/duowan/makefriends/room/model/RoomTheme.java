/*
 * Holds a room's visual theme as public fields (background, seat icons, text colors) and compares
 * themes field by field so callers can tell whether a newly received theme differs from the
 * current one. hasFresh builds on equals, which in turn uses null-aware helpers for strings, the
 * seat icon list and each icon's index list. string2Color turns a stored hex string into a color
 * int with a fallback.
 */
package com.duowan.makefriends.room.model;

import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.duowan.makefriends.common.provider.INoProGuard;
import com.duowan.makefriends.framework.slog.SLog;

import java.util.List;

public class RoomTheme implements INoProGuard{

    public int template_type;
    public String bg_url;
    public String seat_empty_icon;
    public String seat_lock_icon;
    public String seat_bg_icon;
    public String chat_nick_color;
    public String chat_text_color;
    public String seat_nick_color;
    public List<SeatIconBean> seat_icon;


    /**
     * True when a is non-null and differs from b, or when a is null and b is not; two nulls count
     * as unchanged. Example: a set and b null gives true.
     */
    public static boolean hasFresh(RoomTheme a, RoomTheme b){
        if( (a != null && !a.equals(b))
                || (a == null && b != null)){
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object other){
        if(other != null && other instanceof RoomTheme){
            RoomTheme to = (RoomTheme)other;
            if(this.template_type == to.template_type
                    && strEquals(this.bg_url, to.bg_url)
                    && strEquals(this.seat_empty_icon, to.seat_empty_icon)
                    && strEquals(this.seat_lock_icon, to.seat_lock_icon)
                    && strEquals(this.seat_bg_icon, to.seat_bg_icon)
                    && strEquals(this.chat_text_color, to.chat_text_color)
                    && strEquals(this.chat_nick_color, to.chat_nick_color)
                    && strEquals(this.seat_nick_color, to.seat_nick_color)
                    && iconListEquals(this.seat_icon, to.seat_icon)
                    ){
                return true;
            }
        }
        return false;
    }

    /**
     * Two nulls are equal; a null against a non-null is not.
     */
    private boolean strEquals(String a, String b){
        if(a == null && b == null){
            return true;
        }
        if(a != null){
            return a.equals(b);
        }
        return false;
    }

    /**
     * Lists must have the same size and, position by position, matching url and index lists; a
     * position where both beans are null counts as equal.
     */
    private boolean iconListEquals(List<SeatIconBean> a, List<SeatIconBean> b){
        boolean ret = false;
        if(a == null && b == null){
            ret = true;
        }else if(a != null && b == null){
            ret = false;
        }else if(a == null && b != null){
            ret = false;
        }else if(a.size() != b.size()){
            ret = false;
        }else if(a != null && b != null){
            ret = true;
            for(int i = 0; i < a.size(); i++){
                SeatIconBean aBean =a.get(i);
                SeatIconBean bBean = b.get(i);
                if(aBean != null && bBean != null){
                    if(!strEquals(aBean.url, bBean.url) || !seatIndexEquals(aBean.index,bBean.index)){
                        return false;
                    }
                }else if(aBean == null && bBean != null){
                    return false;
                }else if(aBean != null && bBean == null){
                    return false;
                }
            }
        }
        return ret;
    }

    /**
     * Element by element with Integer.equals, so order matters: [1, 2] and [2, 1] differ.
     */
    private boolean seatIndexEquals(List<Integer> a, List<Integer> b){
        boolean ret = false;
        if(a == null && b == null){
            ret = true;
        }else if(a != null && b == null){
            ret = false;
        }else if(a == null && b != null){
            ret = false;
        }else if(a.size() != b.size()){
            ret = false;
        }else if(a != null && b != null){
            ret = true;
            for(int i = 0; i < a.size(); i++){
                Integer aBean = a.get(i);
                Integer bBean = b.get(i);
                if(!aBean.equals(bBean)){
                    return false;
                }
            }
        }
        return ret;
    }


    /**
     * The stored string has no leading '#', which is added here; e.g. "ff0000" parses to opaque
     * red. Null or empty input returns defaultColor, and a malformed string also returns it after
     * logging the parse error.
     */
    public static int string2Color(String color, int defaultColor){
        try{
            if (!TextUtils.isEmpty(color)) {
                defaultColor = Color.parseColor("#" + color);
            }
        } catch(IllegalArgumentException e){
            SLog.e("RoomTheme", " string2Color " + e);
        }
        return defaultColor;
    }

    @Keep
    public static class SeatIconBean{
        public String url;
        public List<Integer> index;
    }


}
