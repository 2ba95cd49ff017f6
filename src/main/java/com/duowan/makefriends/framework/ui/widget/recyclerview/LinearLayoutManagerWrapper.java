/*
 * Runs LinearLayoutManager's layout unchanged and catches only IndexOutOfBoundsException from it,
 * logging it through SLog under this class's name.
 */
package com.duowan.makefriends.framework.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * A LinearLayoutManager that logs, instead of crashing on, the "inconsistency detected" error
 * RecyclerView raises when an adapter's data changed without the matching notify call.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // That layout pass ends here without a retry; any other exception still reaches
            // RecyclerView.
            SLog.e("LinearLayoutManagerWrapper", "onLayoutChildren " + e);
        }
    }
}
