/*
 * A dialog fragment that asks for a room's password and joins the room again through
 * RoomChatActivity.join. Its arguments travel in the fragment Bundle, so they survive recreation;
 * resultType is a plain field, so it does not, and it must be set before the tip is drawn. A
 * static current field tracks the dialog whose view exists: onCreateView sets it, onDestroyView
 * clears it, and the static helpers act on it.
 */
package com.duowan.makefriends.room.password;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

/**
 * Asks the password of a locked room and joins the room with it. One is shown at a time: the join
 * progress reaches the one on screen (getCurrent) to tell of a wrong password, and closes it once
 * the room is joined.
 */
public class RoomPasswordDialog extends SafeDialogFragment implements View.OnClickListener {

    /**
     * Bundle keys for the arguments that newInstance stores.
     */
    private static final String SID = "sid";
    private static final String SSID = "ssid";
    private static final String PORTRAIT = "portrait";
    private static final String SHOW_ERROR = "show_error";
    private static final String PLAY_TYPE = "play_type";

    /**
     * Static, so it outlives any single instance. It holds only a dialog whose view exists, and
     * dismissCurrent or onDestroyView set it back to null.
     */
    private static RoomPasswordDialog current;

    /**
     * Set by the caller and never restored from the arguments; while it is null, the tip shows the
     * plain password prompt.
     */
    private Types.TRoomResultType resultType;
    private EditText passwordView;
    private TextView tipView;

    public static RoomPasswordDialog newInstance(long sid, long ssid, String ownerPortrait, boolean showError) {
        return newInstance(sid, ssid, ownerPortrait, showError, Types.TPlayType.EPlayTypeNormal);
    }

    /** showError: the room was just refused for its password or lock, which the tip then tells. */
    public static RoomPasswordDialog newInstance(long sid, long ssid, String ownerPortrait, boolean showError, Types.TPlayType playType) {
        RoomPasswordDialog dialog = new RoomPasswordDialog();
        Bundle args = new Bundle();
        args.putLong(SID, sid);
        args.putLong(SSID, ssid);
        args.putString(PORTRAIT, ownerPortrait);
        args.putBoolean(SHOW_ERROR, showError);
        // The play type is stored as its int value, and onClick turns it back with
        // TPlayType.valueOf.
        args.putInt(PLAY_TYPE, playType.getValue());
        dialog.setArguments(args);
        return dialog;
    }

    public static RoomPasswordDialog getCurrent() {
        return current;
    }

    /**
     * Redraws the tip of the dialog on screen from that dialog's resultType; it does nothing when
     * no dialog is shown.
     */
    public static void refreshCurrent() {
        if (current != null) {
            current.showTip();
        }
    }

    public static void dismissCurrent() {
        if (current != null) {
            current.dismiss();
            // current is cleared here at once, as well as in onDestroyView, so getCurrent returns
            // null even before the view is torn down.
            current = null;
        }
    }

    public void setResultType(Types.TRoomResultType resultType) {
        this.resultType = resultType;
    }

    public void show(FragmentActivity activity) {
        if (activity != null) {
            show(activity.getSupportFragmentManager(), "RoomPasswordDialog");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.room_password_dialog, container, false);
        passwordView = view.findViewById(R.id.room_password_input);
        tipView = view.findViewById(R.id.room_password_tip);
        view.findViewById(R.id.room_password_confirm).setOnClickListener(this);
        view.findViewById(R.id.room_password_cancel).setOnClickListener(this);
        // The dialog becomes current only here, after tipView has been found.
        current = this;
        // With showError set, the tip is drawn from resultType at once; without it, the layout's
        // own text stays.
        if (getArguments() != null && getArguments().getBoolean(SHOW_ERROR)) {
            showTip();
        }
        return view;
    }

    private void showTip() {
        // tipView is null until onCreateView runs, so an early refresh is skipped.
        if (tipView == null) {
            return;
        }
        if (resultType == Types.TRoomResultType.kResultTypeRoomPasswordError) {
            tipView.setText(R.string.room_password_error);
        } else if (resultType == Types.TRoomResultType.kRoomResultTypeRoomLocked) {
            tipView.setText(R.string.room_locked);
        } else {
            tipView.setText(R.string.room_password_tip);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.room_password_cancel) {
            dismiss();
            return;
        }
        // The input is trimmed, so a password of only spaces counts as empty and brings back the
        // prompt instead of a join.
        String password = passwordView.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            tipView.setText(R.string.room_password_tip);
            return;
        }
        Bundle args = getArguments();
        Types.SRoomId roomId = new Types.SRoomId();
        roomId.sid = args.getLong(SID);
        roomId.ssid = args.getLong(SSID);
        // Confirm does not dismiss the dialog, which stays shown while the join runs.
        RoomChatActivity.join(getActivity(), roomId, password, args.getString(PORTRAIT),
                Types.TPlayType.valueOf(args.getInt(PLAY_TYPE)), false);
    }

    @Override
    public void onDestroyView() {
        // current is cleared only if it still points to this dialog, so a newer dialog that has
        // since become current is kept.
        if (current == this) {
            current = null;
        }
        super.onDestroyView();
    }
}
