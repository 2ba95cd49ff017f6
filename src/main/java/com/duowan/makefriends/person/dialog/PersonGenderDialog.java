/*
 * Single-wheel picker over the strings passed as gender_items, starting at the
 * gender_selected_item index. OK reports the chosen wheel index to the listener, not the string.
 */
package com.duowan.makefriends.person.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.xunhuan.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class PersonGenderDialog extends PersonCommonDialog {
    private OnPositiveButtonClickListener positiveListener;
    private String[] genderItems;
    private int selectedItem;
    private WheelView genderWheel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView, which calls createContentView and needs these values.
        genderItems = getArguments().getStringArray("gender_items");
        // A missing selection argument defaults to index 0.
        selectedItem = getArguments().getInt("gender_selected_item", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated without a parent; the base class adds it to its content container.
        View view = inflater.inflate(R.layout.person_dialog_select_gender, null);
        genderWheel = (WheelView) view.findViewById(R.id.wheel_view_gender);

        ArrayWheelAdapter<String> genderAdapter = new ArrayWheelAdapter<String>(getActivity(), genderItems);
        genderWheel.setViewAdapter(genderAdapter);
        genderWheel.setCurrentItem(selectedItem);

        return view;
    }

    @Override
    protected void onPositiveClick() {
        if (positiveListener != null) {
            // The index is 0-based into genderItems; the caller maps it back to its own array.
            positiveListener.onClick(genderWheel.getCurrentItem());
        }
    }

    /**
     * Without a listener, OK only closes the dialog.
     */
    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener listener) {
        positiveListener = listener;
    }

    public interface OnPositiveButtonClickListener {
        public void onClick(int selectedItem);
    }
}
