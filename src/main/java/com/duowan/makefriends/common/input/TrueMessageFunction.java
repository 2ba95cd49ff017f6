/*
 * Unlike the picture entries, this one launches no screen: choosing it only calls the listener, so
 * there is never a result and onActivityResult stays empty.
 */
package com.duowan.makefriends.common.input;

import android.content.Intent;

import com.duowan.xunhuan.R;

/**
 * The input-panel entry that sends a true-word question: its listener (the chat) does the asking.
 * Theme 0 selects the IM icon, any other value the room icon.
 */
public class TrueMessageFunction extends BaseInputFragment.Function {

    public interface TrueMessageFunctionListener {
        void onTrueMessageFunctionEvent();
    }

    private final int theme;
    private final TrueMessageFunctionListener listener;

    public TrueMessageFunction(int theme, TrueMessageFunctionListener listener) {
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public int getIcon() {
        // Only a theme of exactly 0 gets the IM icon; 1, -1 or any other value gets the room icon.
        return theme == 0 ? R.drawable.icon_im_true_word : R.drawable.room_im_true_word;
    }

    @Override
    public int getTitleRes() {
        return R.string.str_true_word;
    }

    @Override
    public int getType() {
        return 0xD;
    }

    @Override
    public void run(BaseInputFragment fragment) {
        // An entry built with a null listener does nothing when chosen.
        if (listener != null) {
            listener.onTrueMessageFunctionEvent();
        }
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
    }
}
