/*
 * Holds the items a label layout shows and leaves making each item's view to subclasses.
 */
package com.duowan.makefriends.person.layout.label;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels a LabelFlowLayout shows: one view a label, made by getView (null leaves it out).
 */
public abstract class LabelAdapter<T> {

    private final List<T> datas;

    public LabelAdapter(List<T> datas) {
        // A null list becomes an empty one; any other list is kept as given, not copied, so later
        // changes to it show in getCount and getItem.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
