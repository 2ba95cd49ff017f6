/*
 * Adds no behaviour to GridView; its three constructors only pass through, so it can be inflated
 * from layout XML like any grid.
 */
package com.duowan.makefriends.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of one emotion page (room_voice_emotion_grid_layout).
 */
public class OptimizeGridView extends GridView {

    public OptimizeGridView(Context context) {
        super(context);
    }

    public OptimizeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptimizeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
