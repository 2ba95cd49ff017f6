package com.duowan.makefriends.person.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import nativemap.java.Types;

/**
 * A user's growth level as a small tag beside the name ("Lv.12"). Callers show it only to users
 * with the level mark privilege, and make room for it with getTagViewWith.
 */
public class LevelTagView extends TextView {

    public LevelTagView(Context context) {
        super(context);
    }

    public LevelTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(Types.SUserGrownInfo grownInfo) {
        setText(grownInfo == null ? "" : "Lv." + grownInfo.level);
    }

    /** The tag's width in pixels, also before it has been laid out. */
    public int getTagViewWith() {
        return (int) getPaint().measureText(getText().toString()) + getPaddingLeft() + getPaddingRight();
    }
}
