/*
 * Keeps scrap storage for recycled views by view type. setViewTypeCount rejects counts below 1,
 * then builds one SparseArray per type and points the current scrap at the first one.
 */
package com.duowan.makefriends.main.autoviewpager;

import android.util.SparseArray;
import android.view.View;

public class RecycleBin {
    public void setViewTypeCount(int viewTypeCount) {
        // The check runs before any field changes, so a rejected count leaves the previous arrays
        // in place.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        mViewTypeCount = viewTypeCount;
        mCurrentScrap = scrapViews[0];
        mScrapViews = scrapViews;
    }
    private int mViewTypeCount;

    private SparseArray<View>[] mScrapViews;
    private SparseArray<View> mCurrentScrap;

    private View[] emptyViews = new View[0];
    private int[] emptyViewTypes = new int[0];
}
