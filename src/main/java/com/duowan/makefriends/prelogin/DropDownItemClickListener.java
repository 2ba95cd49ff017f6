/*
 * Turns a tap on a dropdown row into an onItemClick call carrying that row's AccountInfo, then
 * closes the popup; taps are ignored when no handler is set.
 */
package com.duowan.makefriends.prelogin;

import android.view.View;

import com.duowan.makefriends.common.ui.recyclerviewbase.ViewHolderAdapter;
import com.duowan.makefriends.prelogin.account.AccountInfo;

class DropDownItemClickListener implements ViewHolderAdapter.OnItemClickListener {

    DropDownAccountController controller;

    @Override
    public void onItemClick(View itemView, int position) {
        if(controller.eventHandler != null) {
            // Rejects stale positions, such as -1 or an index past the end after a row was
            // deleted.
            if(position >=0 && position < controller.adapter.getItemCount()) {
                controller.eventHandler.onItemClick((AccountInfo) controller.adapter.getItem(position));
                controller.popupWindow.dismiss();
            }
        }
    }
}
