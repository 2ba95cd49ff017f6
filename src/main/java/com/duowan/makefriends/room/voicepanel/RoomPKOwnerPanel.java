/*
 * Owner seat panel for PK rooms, built on the same controller contract as RoomOwnerPanel but
 * inflated from its own layout. Inflation is deferred: initView must be called before getControler
 * or a detach, because controler stays null until then.
 */
package com.duowan.makefriends.room.voicepanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.xunhuan.R;

public class RoomPKOwnerPanel extends RelativeLayout {

    RoomOwnerPanel.OwnerPanelControler controler;
    private Context context;

    public RoomPKOwnerPanel(Context context) {
        this(context, null);
    }

    public RoomPKOwnerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPKOwnerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView(){
        View root = LayoutInflater.from(context).inflate(R.layout.room_pk_owner_panel, this, true);
        // PKOwnerPanelControler is stored in an OwnerPanelControler field, so it is a subtype of
        // it, and that is what lets getControler cast back.
        controler = new PKOwnerPanelControler();
        controler.bindViews(root);
    }

    public PKOwnerPanelControler getControler() {
        return (PKOwnerPanelControler)controler;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controler.releaseAvatar();
    }
}
