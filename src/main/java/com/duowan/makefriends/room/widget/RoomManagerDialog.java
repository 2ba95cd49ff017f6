/*
 * Confirmation dialog for the room-manager delete layout. The close icon and the cancel button
 * only dismiss it. The confirm button first calls the listener given to setConformListener, if
 * there is one, and then dismisses. The listener is only read at tap time, so it can be set before
 * or after the view is created.
 */
package com.duowan.makefriends.room.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.xunhuan.R;

public class RoomManagerDialog extends SafeDialogFragment {

    private conformListener mConformListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content view is installed, so
        // this runs first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_room_manager_delete, container, false);
        ImageView dailogCancel = (ImageView) view.findViewById(R.id.im_manager_dailog_cancel);
        Button btCancel = (Button) view.findViewById(R.id.bt_manager_dailog_cancel);
        Button btConform = (Button) view.findViewById(R.id.bt_manager_dailog_conform);
        dailogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btConform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm behaves exactly like cancel.
                if(mConformListener != null){
                    mConformListener.conform();
                }
                // Dismissal comes after the callback, so the callback runs while the dialog is
                // still attached.
                dismiss();
            }
        });
        return view;
    }

    /**
     * 点击确定后的回调接口
     */
    public interface conformListener{
        void conform();
    }

    public void setConformListener(conformListener listener){
        this.mConformListener = listener;
    }
}
