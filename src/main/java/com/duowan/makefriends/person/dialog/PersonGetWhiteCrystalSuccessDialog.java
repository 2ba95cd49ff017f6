/*
 * A dialog fragment driven only by its arguments: the count is read when the view is made, put
 * into a formatted string and shown with one button that closes it. Callers set the arguments
 * before calling show, which does nothing while a pausable activity is paused.
 */
package com.duowan.makefriends.person.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.xunhuan.R;

/**
 * Tells how many white crystals the chest just gave (argument "white_crystal_count").
 */
public class PersonGetWhiteCrystalSuccessDialog extends SafeDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the no-title style and the
        // person_chest_dialog theme take effect.
        setStyle(STYLE_NO_TITLE, R.style.person_chest_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_dialog_get_white_crystal_success, container, false);
        // Missing arguments or a missing key give 0, so the text then shows a count of zero
        // instead of failing.
        int count = getArguments() == null ? 0 : getArguments().getInt("white_crystal_count", 0);
        ((TextView) view.findViewById(R.id.person_get_white_crystal_count)).setText(
                getString(R.string.person_get_white_crystal_success, count));
        view.findViewById(R.id.person_get_white_crystal_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /** Shows the dialog unless the activity is paused (BaseDialog.PauseAble). */
    public void show(FragmentActivity activity) {
        if (activity instanceof BaseDialog.PauseAble && ((BaseDialog.PauseAble) activity).isPaused()) {
            return;
        }
        // The class name serves as the fragment tag.
        show(activity.getSupportFragmentManager(), "PersonGetWhiteCrystalSuccessDialog");
    }
}
