/*
 * Holds the parts of a popup account picker: a PopupWindow, an adapter listing saved AccountInfo
 * entries, and a handler for item-click and dismiss events. The fields are package-private so
 * DropDownItemClickListener and DropDownDismissListener can reach them. Deleting a row removes it
 * from the list and from AccountManager, and closes the popup once no rows remain.
 */
package com.duowan.makefriends.prelogin;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.makefriends.common.ui.recyclerviewbase.ViewHolderAdapter;
import com.duowan.makefriends.prelogin.account.AccountInfo;
import com.duowan.makefriends.prelogin.account.AccountManager;
import com.duowan.xunhuan.R;

import java.util.List;

public class DropDownAccountController {

    /**
     * Implemented by the dropdown's owner: onItemClick receives the chosen account, and onDismiss
     * runs whenever the popup closes.
     */
    interface OnEventHandler {
        void onItemClick(AccountInfo info);
        void onDismiss();
    }
    PopupWindow popupWindow;
    AccountListAdapter adapter;
    OnEventHandler eventHandler;

    /**
     * Built with a null data list, so getDataList can be null until a list is supplied;
     * removeAccount checks for that.
     */
    class AccountListAdapter extends ViewHolderAdapter {

        protected AccountListAdapter() {
            super(null);
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
            return inflater.inflate(R.layout.accountlist_item, viewGroup, false);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItemView((ViewHolder) viewHolder, i);
        }

        @Override
        public void bindItemView(ViewHolder viewHolder, int i) {
            final AccountInfo account = (AccountInfo) getItem(i);
            TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
            tvName.setText(account.account);
            View btnDel = viewHolder.getView(R.id.icon_del);
            // The listener captures the bound account object rather than its position, so the
            // correct row is removed even after earlier deletions have shifted positions.
            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeAccount(account);
                }
            });
        }

        private void removeAccount(AccountInfo info) {
            List list = getDataList();
            if(list != null) {
                // Matches by reference and scans from the end; only the first match is removed,
                // then the loop stops.
                for(int i = list.size() - 1; i >= 0; --i) {
                    if(info == list.get(i)) {
                        list.remove(i);
                        //Remove from preference
                        com.duowan.makefriends.prelogin.account.AccountManager.getInstance().deleteAccount(info);
                        //hide item view
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
            // Deleting the last account closes the popup, which also fires the popup's dismiss
            // listener if one is set.
            if(getItemCount() == 0 && popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
}
