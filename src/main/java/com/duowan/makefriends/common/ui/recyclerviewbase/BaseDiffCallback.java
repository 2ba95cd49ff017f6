/*
 * Stores the two lists and answers their sizes; areItemsTheSame and areContentsTheSame are left to
 * subclasses, which index oldList and newList directly.
 */
package com.duowan.makefriends.common.ui.recyclerviewbase;

import android.support.v7.util.DiffUtil;

import java.util.Collections;
import java.util.List;

/**
 * A DiffUtil callback over an old and a new list (null counts as empty); subclasses say which
 * items and contents are the same.
 */
public abstract class BaseDiffCallback<T> extends DiffUtil.Callback {

    protected final List<T> oldList;
    protected final List<T> newList;

    public BaseDiffCallback(List<T> oldList, List<T> newList) {
        // Putting an immutable empty list in place of null lets the size methods and subclasses
        // use the fields without null checks.
        this.oldList = oldList != null ? oldList : Collections.<T>emptyList();
        this.newList = newList != null ? newList : Collections.<T>emptyList();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }
}
