/*
 * Inflates the share sheet and wires every target, including the cancel entry, to this fragment's
 * single click handler. Then, on each tap, it closes the sheet before calling the matching
 * listener method. The listener must be set before a tap if it is to hear of it. Both the cancel
 * entry and a tap made while no listener is set only close the sheet.
 */
package com.duowan.makefriends.share;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.xunhuan.R;

/**
 * The share sheet: one entry per share target and a cancel entry. The argument "SHOW_XH_FRIEND"
 * (true unless given) shows the in-app friends target. A tap closes the sheet and tells the
 * listener which target was chosen.
 */
public class ShareBaseDialog extends DialogFragment implements View.OnClickListener {

    public interface OnShareTypeSelectListener {
        void onWXFriends();

        void onWXZone();

        void onQQFriends();

        void onQQZone();

        void onSinaWB();

        void onXHFriends();
    }

    /**
     * Every id here must exist in share_base_dialog, because onCreateView calls setOnClickListener
     * on findViewById's result without a null check.
     */
    private static final int[] TARGETS = {R.id.share_wx_friends, R.id.share_wx_zone, R.id.share_qq_friends,
            R.id.share_qq_zone, R.id.share_sina_wb, R.id.share_xh_friends, R.id.share_cancel};

    /**
     * A plain field that is not saved with the fragment, so after the fragment is recreated it
     * stays null until it is set again.
     */
    private OnShareTypeSelectListener listener;

    public void setOnShareTypeSelectListener(OnShareTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_base_dialog, container, false);
        for (int id : TARGETS) {
            view.findViewById(id).setOnClickListener(this);
        }
        // With no arguments, or with arguments that lack the key, the entry shows; only an
        // explicit false hides it.
        boolean showXhFriends = getArguments() == null || getArguments().getBoolean("SHOW_XH_FRIEND", true);
        view.findViewById(R.id.share_xh_friends).setVisibility(showXhFriends ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the sheet even when no listener is set, and the state-loss
        // variant lets a tap that comes after onSaveInstanceState dismiss without throwing.
        dismissAllowingStateLoss();
        if (listener == null) {
            return;
        }
        // share_cancel matches none of the branches below, so it only closes the sheet.
        int id = view.getId();
        if (id == R.id.share_wx_friends) {
            listener.onWXFriends();
        } else if (id == R.id.share_wx_zone) {
            listener.onWXZone();
        } else if (id == R.id.share_qq_friends) {
            listener.onQQFriends();
        } else if (id == R.id.share_qq_zone) {
            listener.onQQZone();
        } else if (id == R.id.share_sina_wb) {
            listener.onSinaWB();
        } else if (id == R.id.share_xh_friends) {
            listener.onXHFriends();
        }
    }
}
