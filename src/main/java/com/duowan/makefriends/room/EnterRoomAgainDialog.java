/*
 * Shows a dialog that asks the user whether to enter a room again. The static showEnterAgain
 * creates the fragment, stores the room id, name and owner portrait on it, and shows it on the
 * current activity. When the view is built, showView fills in the name and avatar from those
 * stored fields. Confirming opens RoomChatActivity and dismisses the dialog, while "no need" only
 * dismisses it. When the view is destroyed, GodRichModel's first flag is set to false unless the
 * confirm path has already turned clearGodRich off.
 */
package com.duowan.makefriends.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.godrich.model.GodRichModel;
import com.duowan.makefriends.framework.ui.widget.CircledAvatarImageView;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

public class EnterRoomAgainDialog extends SafeDialogFragment implements View.OnClickListener {
    private static final String TAG = "EnterRoomAgainDialog";

    private Types.SRoomId mRoomId;
    private String mNamed;
    private String mOwnerPortrait;
    /**
     * Starts true, so every way of closing the dialog resets GodRichModel's first flag except the
     * confirm button, which sets this to false.
     */
    private boolean clearGodRich = true;

    private TextView mNoNeed;
    private TextView mEnterRoomConfirm;
    private CircledAvatarImageView mRoomAvatar;
    private TextView mRoomName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.room_enter_again_layout, container, false);
        mNoNeed = (TextView)view.findViewById(R.id.no_need);
        mEnterRoomConfirm = (TextView)view.findViewById(R.id.enter_confirm);
        mRoomAvatar = (CircledAvatarImageView)view.findViewById(R.id.room_portrait);
        mRoomName = (TextView)view.findViewById(R.id.room_name);

        mNoNeed.setOnClickListener(this);
        mEnterRoomConfirm.setOnClickListener(this);

        // Reads the fields that setData filled in before show was called. They are plain instance
        // fields and are not fragment arguments, so only the instance built by showEnterAgain has
        // them set.
        showView();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_need:
                dismiss();
                break;
            case R.id.enter_confirm:
                VLActivity vlActivity = VLApplication.instance().getCurrentActivity();
                // If there is no live activity or no room id, the click is only logged. The dialog
                // still goes through the flag change and dismiss below.
                if (vlActivity != null && !vlActivity.isFinishing() && mRoomId != null) {
                    RoomChatActivity.navigateFrom(vlActivity, mRoomId, mOwnerPortrait, mNamed);
                } else {
                    MLog.info(TAG, "activity is null or finished (click)");
                }
                // Must come before dismiss, because dismissing leads to onDestroyView, which reads
                // this flag.
                clearGodRich = false;
                dismiss();
                break;
                default:break;
        }
    }

    /**
     * Entry point for showing the dialog. If the current activity is missing or finishing, nothing
     * is shown and the data is dropped.
     */
    public static void showEnterAgain(Types.SRoomId roomId, String named, String ownerPortrait){
        MLog.info(TAG, "roomName:%s", named);
        EnterRoomAgainDialog fragment = new EnterRoomAgainDialog();
        VLActivity vlActivity = VLApplication.instance().getCurrentActivity();
        if (vlActivity != null && !vlActivity.isFinishing()) {
            fragment.setData(roomId, named, ownerPortrait);
            fragment.show(vlActivity.getSupportFragmentManager(),"");
        } else {
            MLog.info(TAG, "activity is null or finished");
        }
    }


    private void setData(Types.SRoomId roomId, String named, String ownerPortrait) {
        mRoomId = roomId;
        mNamed = named;
        mOwnerPortrait = ownerPortrait;
    }

    private void showView() {
        mRoomName.setText(mNamed);
        Image.loadPortrait(mOwnerPortrait, mRoomAvatar);
    }

    @Override
    public void onDestroyView() {
        // Still true unless the confirm branch ran, so dismissing with "no need" or by any other
        // means clears GodRichModel's first flag here.
        if(clearGodRich) {
            MLog.info(TAG, "clear god rich");
            GodRichModel.getInstance().setFirst(false);
        }
        super.onDestroyView();

    }
}
