/*
 * Forwards the popup's dismiss event to the controller's event handler when one is set; controller
 * must be assigned before the popup closes.
 */
package com.duowan.makefriends.prelogin;

import android.widget.PopupWindow;

class DropDownDismissListener implements PopupWindow.OnDismissListener {

    DropDownAccountController controller;

    @Override
    public void onDismiss() {
        if(controller.eventHandler != null) {
            controller.eventHandler.onDismiss();
        }
    }
}
