/*
 * Top-anchored dialog that hosts a RoomInfoEditView built in code. On each view creation it loads
 * the current small-room info and the RoomModel template type into that view. The change listener
 * is stored first and handed to the edit view only while the view is being created. The window is
 * given a transparent background and is placed 5dp below the top of the screen.
 */
package com.duowan.makefriends.room.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.widget.RoomInfoEditView;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;

public class RoomInfoEditDialog extends BaseDialog {

    private RoomInfoEditView roomInfoEditView;
    private RoomInfoEditView.RoomShowInfoChangeListener listener;

    /**
     * Both sizes are set to wrap content, so the dialog takes the size of the edit view.
     */
    public RoomInfoEditDialog() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        // The window's attribute object is changed in place: gravity TOP plus a 5dp vertical
        // offset, converted to pixels by DimensionUtil.
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.gravity = Gravity.TOP;
        attr.y = DimensionUtil.dp2px(5);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_room_info_edit, container, false);
        // The edit view is created here rather than inflated, and is appended as the root's last
        // child with wrap-content LinearLayout params.
        roomInfoEditView = new RoomInfoEditView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        roomInfoEditView.setLayoutParams(layoutParams);
        root.addView(roomInfoEditView);
        // Room data is read fresh each time the view is created, so a recreated dialog shows the
        // current room, not the room from when it was first opened.
        Types.SRoomInfo sRoomInfo = SmallRoomModel.getCurrentRoomInfo();
        Types.TTemplateType templateType =  VLApplication.instance().getModel(RoomModel.class).getTemplateType();
        setRoomInfo(sRoomInfo, templateType);
        // The listener is passed on only at this point. Calling setRoomShowInfoChangeListener
        // after the view exists updates the field but does not reach the edit view.
        if(listener != null) {
            roomInfoEditView.setRoomShowInfoChangeListener(listener);
        }
        return root;
    }

    public void setRoomShowInfoChangeListener(RoomInfoEditView.RoomShowInfoChangeListener listener) {
        this.listener = listener;
    }

    private void setRoomInfo(Types.SRoomInfo sRoomInfo, Types.TTemplateType templateType) {
        roomInfoEditView.setRoomInfo(sRoomInfo, templateType);
    }
}
