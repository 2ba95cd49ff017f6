/*
 * Shows a RoomFilterView in an untitled dialog and relays its choices. Cancel dismisses the
 * dialog; confirm dismisses it and then forwards the order type, province, city and labels to the
 * listener set through setRoomFilterListener, if one was set. Touches outside the filter panel
 * dismiss the dialog.
 */
package com.duowan.makefriends.main.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.xunhuan.R;

import java.util.List;

import nativemap.java.Types;

public class RoomFilterDialog extends SafeDialogFragment {
    private RoomFilterView.OnRoomFilterListener listener;

    /**
     * This listener only receives onConfirm; cancellation is handled here and is never forwarded.
     */
    public void setRoomFilterListener(RoomFilterView.OnRoomFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.topic_create_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_room_filter, container);
        final RoomFilterView filterView = (RoomFilterView) view.findViewById(R.id.room_filter);
        filterView.setRoomFilterListener(new RoomFilterView.OnRoomFilterListener() {
            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onConfirm(Types.TRoomOrderType orderType, int province, int city, List<Types.SRoomLabel> roomLabels) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(orderType, province, city, roomLabels);
                }
            }
        });
        // A one-shot layout listener: on the first pass it removes itself and then calls
        // setupTagsOnLayout, after the filter view has been laid out.
        filterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                filterView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                filterView.setupTagsOnLayout();
            }
        });
        // Touches that the filter view's children leave unhandled are consumed here, so they never
        // reach the root listener below and do not dismiss the dialog.
        filterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Any touch that reaches the root, meaning one outside the filter panel, closes the
        // dialog.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        return view;
    }
}
