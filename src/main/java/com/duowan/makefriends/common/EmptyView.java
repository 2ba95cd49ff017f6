/*
 * The layout is inflated into this view itself and the text view is looked up once. setEmptyType
 * and its alias setType only swap the text; everything else from the layout stays as inflated.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.xunhuan.R;

/**
 * What a list shows when it has nothing: a picture and a line saying what is missing. The empty
 * type picks the line: 4 my topics, 5 topics and feeds, 10 followed rooms, 13 rooms; any other
 * type shows the general line.
 */
public class EmptyView extends LinearLayout {

    public static final int TYPE_MY_TOPIC = 4;
    public static final int TYPE_TOPIC = 5;
    public static final int TYPE_FOLLOW_ROOM = 10;
    public static final int TYPE_ROOM = 13;

    private final TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The layout's views are added to this LinearLayout, which is why fw_empty_text can be
        // found on it next.
        inflate(context, R.layout.fw_empty_view, this);
        textView = (TextView) findViewById(R.id.fw_empty_text);
        // Type 0 matches no case, so a new view shows the general line until a type is set.
        setEmptyType(0);
    }

    public void setEmptyType(int type) {
        textView.setText(textFor(type));
    }

    public void setType(int type) {
        setEmptyType(type);
    }

    private static int textFor(int type) {
        // Any type other than 4, 5, 10 and 13, negative ones included, falls to the default
        // string.
        switch (type) {
            case TYPE_MY_TOPIC:
                return R.string.fw_empty_my_topic;
            case TYPE_TOPIC:
                return R.string.fw_empty_topic;
            case TYPE_FOLLOW_ROOM:
                return R.string.fw_empty_follow_room;
            case TYPE_ROOM:
                return R.string.fw_empty_room;
            default:
                return R.string.fw_empty_default;
        }
    }
}
