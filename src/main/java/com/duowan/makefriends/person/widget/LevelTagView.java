/*
 * Turns a grown-info record into level text and measures its own natural width on demand.
 */
package com.duowan.makefriends.person.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import nativemap.java.Types;

/**
 * The user's level mark ("Lv.N") shown after a name. getTagViewWith is the width the mark takes,
 * which callers use to pull it back over the space reserved after the name.
 */
public class LevelTagView extends TextView {

    public LevelTagView(Context context) {
        super(context);
    }

    public LevelTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(Types.SUserGrownInfo grownInfo) {
        // Missing info clears the text rather than showing a level.
        setText(grownInfo == null ? "" : "Lv." + grownInfo.level);
    }

    public int getTagViewWith() {
        // UNSPECIFIED is mode 0 with size 0, so both sides are unconstrained and the width is that
        // of the text itself; this works before layout but replaces the view's last measured size.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getMeasuredWidth();
    }
}
