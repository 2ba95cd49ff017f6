/*
 * Shows a board's title and statement and closes when its button is tapped. newInstance stores
 * both strings in the fragment's arguments, which the fragment keeps when it is recreated.
 * onCreateView reads them back as it inflates the layout: the title through the BaseDialog helper
 * getTitleArgument, the statement straight from the bundle.
 */
package com.duowan.makefriends.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.xunhuan.R;

/**
 * How a board is counted: its title and its statement, with a button that closes it.
 */
public class RankStatementDialog extends BaseDialog {

    public static RankStatementDialog newInstance(String title, String statement) {
        RankStatementDialog dialog = new RankStatementDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("statement", statement);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.rank_statement_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_rank_statement_title)).setText(getTitleArgument());
        ((TextView) view.findViewById(R.id.tv_rank_statement)).setText(getArguments().getString("statement"));
        view.findViewById(R.id.tv_rank_statement_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
