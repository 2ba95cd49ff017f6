// Stand-in for the maker's diffadapter library (com.zallanex.diffadapter, not served): the data of
// one list row, as DiffAdapter compares it.
package com.zallanex.diffadapter.data;

import android.os.Bundle;

import java.util.Set;

public abstract class BaseMutableData<T> {

    /** The layout of the row; the holder registered for that layout shows it. */
    public abstract int getItemViewId();

    /** The same row shows the same: it is not redrawn. */
    public abstract boolean areUISame(T data);

    /** The identity of the row across lists. */
    public abstract Object uniqueItemFeature();

    /** The features (e.g. uids) by which rows are found in the list. */
    public void appendMatchFeature(Set<Object> allMatchFeatures) {
    }

    /** What changed towards newData, for a partial redraw of the row. */
    public void appendDiffPayload(T newData, Bundle diffPayloadBundle) {
    }
}
