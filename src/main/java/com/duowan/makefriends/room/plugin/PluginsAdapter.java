/*
 * Wraps a single EmotionPlugin: the page count, the receive flag and the item listener all pass
 * through to it, and showPage and dismiss manage the container. The listener is handed to the
 * plugin once, in the constructor.
 */
package com.duowan.makefriends.room.plugin;

import android.view.ViewGroup;

import nativemap.java.Types;

/**
 * The pages of the room's plugin panel: the pages of the emotion plugin, shown one at a time in
 * the panel's container (the plugin reuses one grid for every page). A tap on an emotion goes to
 * the room's ItemClickListener.
 */
public class PluginsAdapter {

    public interface ItemClickListener {
        void onEmotionClickListener(Types.SRoomEmotionConfig emotion);
    }

    private final EmotionPlugin emotionPlugin;
    /**
     * Also kept here so that each newly built page starts with the current setting; it is true
     * until the room turns taps off.
     */
    private boolean receiveEnable = true;

    public PluginsAdapter(EmotionPlugin emotionPlugin, ItemClickListener listener) {
        this.emotionPlugin = emotionPlugin;
        emotionPlugin.setItemClickListener(listener);
    }

    public int getCount() {
        return emotionPlugin.getPageCount();
    }

    public void setReceiveEnable(boolean enable) {
        receiveEnable = enable;
        emotionPlugin.setReceiveEnable(enable);
    }

    /** Shows page position (within 0 .. getCount() - 1) in the container, in place of the one shown. */
    public void showPage(ViewGroup container, int position) {
        // Out-of-range positions are ignored and leave the shown page in place; with 3 pages,
        // position 3 or -1 does nothing.
        if (position < 0 || position >= getCount()) {
            return;
        }
        // The container is emptied first, so it only ever holds the page just built, and onShow
        // follows the build.
        container.removeAllViews();
        emotionPlugin.instantiateItem(container, position, receiveEnable);
        emotionPlugin.onShow();
    }

    public void dismiss(ViewGroup container) {
        container.removeAllViews();
        emotionPlugin.onDismiss();
    }
}
