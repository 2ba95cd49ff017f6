/*
 * Base for the person dialogs. It inflates a shared frame with a title, OK and cancel buttons and
 * a content container, and inserts the view a subclass returns from createContentView. OK calls
 * onPositiveClick and then dismisses; cancel only dismisses.
 */
package com.duowan.makefriends.person.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.xunhuan.R;

public abstract class PersonCommonDialog extends SafeDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.person_chest_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.person_common_dialog, container);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        LinearLayout llContentView = (LinearLayout) view.findViewById(R.id.ll_content_view);
        // Arguments must be set; a missing title shows as empty.
        tvTitle.setText(getArguments().getString("title", ""));
        // createContentView runs inside onCreateView, so subclasses set up any state it needs
        // before calling super.onCreateView.
        llContentView.addView(createContentView(inflater));

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before dismiss, so the subclass can still read its content views.
                onPositiveClick();
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void onPositiveClick();
}
