/*
 * A fragment without a view that passes its own start, resume, pause, stop and destroy calls to a
 * list of ILifeCycle items, in the order they were added. The items are dropped after destroy.
 */
package com.duowan.makefriends.main.util;

import android.support.v4.app.Fragment;

import com.duowan.makefriends.common.ILifeCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment without a view that hands its activity's lifecycle to the items added to it.
 */
public class LifeCycleFragment extends Fragment {

    private final List<ILifeCycle> lifeCycles = new ArrayList<>();

    public static LifeCycleFragment newInstance() {
        return new LifeCycleFragment();
    }

    public void addLifeCycle(ILifeCycle lifeCycle) {
        // Items equal to one already added are ignored, so no item hears the same event twice.
        if (!lifeCycles.contains(lifeCycle)) {
            lifeCycles.add(lifeCycle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loop runs over a copy, so an item may add another during it without a
        // ConcurrentModificationException; the new item first hears the next event.
        for (ILifeCycle item : new ArrayList<>(lifeCycles)) {
            item.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ILifeCycle item : new ArrayList<>(lifeCycles)) {
            item.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (ILifeCycle item : new ArrayList<>(lifeCycles)) {
            item.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (ILifeCycle item : new ArrayList<>(lifeCycles)) {
            item.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ILifeCycle item : new ArrayList<>(lifeCycles)) {
            item.onDestroy();
        }
        lifeCycles.clear();
    }
}
