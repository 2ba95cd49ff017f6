/*
 * Turns off change animations on a RecyclerView's default item animator.
 */
package com.duowan.makefriends.main.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * The setup shared by the room lists: a list whose rows change in place does not flash them.
 */
public class RecyclerViewHelper {

    public static void setup(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Only SimpleItemAnimator has this switch; a null or custom animator is left as it is.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
