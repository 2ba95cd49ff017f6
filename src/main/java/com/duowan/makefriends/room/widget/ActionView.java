/*
 * Horizontal row of equal-width text buttons, one per action, each with its icon drawn above its
 * label. init rebuilds the row from scratch and keeps the actions in the same order as the child
 * views. updateActions relies on that by reading child i for action i, so no other views may be
 * added to this layout.
 */
package com.duowan.makefriends.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of action buttons, each an icon over its label; tapping one triggers its action.
 * updateActions re-reads the labels and icons, for actions whose state changed (follow / unfollow).
 */
public class ActionView extends LinearLayout {

    public interface Action {
        int getText();

        int getIcon();

        void onTriggered();
    }

    private final List<Action> actions = new ArrayList<>();

    public ActionView(Context context) {
        this(context, null);
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(Action... items) {
        // Clears both the views and the list, so a second init replaces the old actions instead of
        // appending to them.
        removeAllViews();
        actions.clear();
        for (final Action action : items) {
            actions.add(action);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onTriggered();
                }
            });
            // A width of 0 with weight 1 splits the row evenly: with three actions, each button
            // gets a third.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Labels and icons are filled here rather than in the loop, so the first draw and later
        // updates take the same path.
        updateActions();
    }

    public void updateActions() {
        for (int i = 0; i < actions.size(); i++) {
            TextView button = (TextView) getChildAt(i);
            button.setText(actions.get(i).getText());
            // getText and getIcon return resource ids; an icon id of 0 sets no drawable.
            button.setCompoundDrawablesWithIntrinsicBounds(0, actions.get(i).getIcon(), 0, 0);
        }
    }
}
