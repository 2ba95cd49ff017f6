/*
 * A source of pages for the plugin panel. It is told when the panel shows or hides and whether
 * taps count, is asked to build the view of a given page into a container, and receives the
 * listener that taps go to.
 */
package com.duowan.makefriends.room.plugin;

import android.view.ViewGroup;

/**
 * One kind of page of the room's plugin panel (the emotions): PluginsAdapter asks it for the view
 * of each of its pages and hands on the taps.
 */
public interface PluginItem {

    void onShow();

    void onDismiss();

    /** Whether the panel takes taps now (the room may stop them while a send is under way). */
    void setReceiveEnable(boolean enable);

    /** Adds the view of page position to the container and returns it. */
    Object instantiateItem(ViewGroup container, int position, boolean receiveEnable);

    void setItemClickListener(PluginsAdapter.ItemClickListener listener);
}
