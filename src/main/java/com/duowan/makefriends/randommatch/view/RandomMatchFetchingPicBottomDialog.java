/*
 * Shows a bottom sheet with camera, gallery and cancel buttons and reports taps and dismissal to
 * one optional CallBack. onCreate picks the no-title bottom_dialog style, onCreateView inflates
 * the buttons and sends their clicks to onClick, and onStart stretches the window across the
 * screen's bottom edge. onClick turns the tapped button into a number code, and the callback's
 * boolean result decides whether the sheet closes. Every use of the callback is null-checked, so
 * without one taps do nothing and the sheet stays open until it is dismissed another way.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.xunhuan.R;

public class RandomMatchFetchingPicBottomDialog extends DialogFragment implements View.OnClickListener {
    private TextView cameraButton;
    private TextView galleryButton;
    private TextView cancelButton;

    /**
     * Read at the moment of each click or dismissal, so a callback set after show still receives
     * later events.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_random_match_take_pic_dialog, container, false);

        cameraButton = (TextView) view.findViewById(R.id.btn_from_camera);
        galleryButton = (TextView) view.findViewById(R.id.btn_from_gallery);
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The dialog exists by onCreateView, but DialogFragment replaces this listener in
        // onActivityCreated; dismissal by any means, including back or outside touch, reaches the
        // callback through onDismiss below.
        if (getDialog() != null) {
            getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    if (callBack != null) {
                        callBack.onDismiss(di);
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so the fragment finishes its own dismissal handling before the callback
        // is told.
        super.onDismiss(dialog);
        if (callBack != null) {
            callBack.onDismiss(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, which DialogFragment
        // does after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.bottom_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes can only be set once the dialog exists; getDialog() is null when the
        // fragment is not shown as a dialog, hence the check.
        if (getDialog() != null) {
            WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            windowParams.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(windowParams);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onClick(View v) {
        // Codes are 1 for camera, 2 for gallery and 3 for cancel; any other view leaves -1, which
        // is still passed to the callback.
        int button = -1;
        switch (v.getId()) {
            case R.id.btn_from_camera:
                button = 1;
                break;
            case R.id.btn_from_gallery:
                button = 2;
                break;
            case R.id.btn_cancel:
                button = 3;
                break;
            default:
                break;
        }
        // The sheet closes only when a callback exists and returns true; dismissAllowingStateLoss
        // avoids the exception a plain dismiss throws after the activity has saved its state.
        if (this.callBack != null && this.callBack.onItemClicked(button)) {
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * onItemClicked receives the code from onClick and returns true to close the sheet; onDismiss
     * also fires after that close, since closing goes through dismissal.
     */
    public interface CallBack {
        boolean onItemClicked(int button);

        void onDismiss(DialogInterface dialog);
    }

}
