package com.yy.udbauth.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the UDB auth UI's recent-account list (missing piece): one row a name, with a
 * button that forgets it.
 */
public class AccountAdapter extends BaseAdapter {

    public interface OnDeleteAccountListener {
        void onDelete(String account);
    }

    private final Context context;
    private final List<String> accounts;
    private final OnDeleteAccountListener deleteListener;

    public AccountAdapter(Context context, List<String> accounts, OnDeleteAccountListener deleteListener) {
        this.context = context;
        this.accounts = accounts;
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String account = accounts.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(context);
        name.setText(account);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton delete = new ImageButton(context);
        delete.setImageResource(android.R.drawable.ic_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(account);
            }
        });
        row.addView(delete);
        return row;
    }
}
