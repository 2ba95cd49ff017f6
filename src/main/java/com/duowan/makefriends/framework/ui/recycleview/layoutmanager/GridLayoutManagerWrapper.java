/*
 * Only onLayoutChildren is guarded. The whole layout pass is wrapped, so on an
 * IndexOutOfBoundsException that pass is abandoned and the error is logged under the class name.
 */
package com.duowan.makefriends.framework.ui.recycleview.layoutmanager;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * A GridLayoutManager that logs, instead of crashing on, the "inconsistency detected" error
 * RecyclerView raises when an adapter's data changed without the matching notify call.
 */
public class GridLayoutManagerWrapper extends GridLayoutManager {

    public GridLayoutManagerWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is concatenated into the message, so only its toString is logged, not
            // its stack trace; other exception types still propagate.
            SLog.e("GridLayoutManagerWrapper", "onLayoutChildren " + e);
        }
    }
}
