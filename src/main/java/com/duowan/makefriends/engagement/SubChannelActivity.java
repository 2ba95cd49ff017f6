/*
 * Opens a screen that lists a channel's live sub-channels. launch reads the channel id and the
 * compere's uid from EngagementModel and passes them as intent extras. onCreate hands these values
 * to the ChannelLiveListFragment declared in the layout.
 */
package com.duowan.makefriends.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.main.fragment.ChannelLiveListFragment;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

public class SubChannelActivity extends MakeFriendsActivity {

    public static void launch(Context context) {
        EngagementModel engagementModel = VLApplication.instance().getModel(EngagementModel.class);
        long sid = engagementModel.getChannelAsid();

        Types.SActivityKeyInfo activityKeyInfo = engagementModel.getKeyInfo();
        // Falls back to 0 when the key info or its compere is missing; onCreate treats 0 as no
        // compere.
        long compereUid = (activityKeyInfo != null && activityKeyInfo.compereInfo != null)
                ? activityKeyInfo.compereInfo.uid : 0;

        context.startActivity(
                new Intent(context, SubChannelActivity.class)
                .putExtra("EXTRA_SID", sid)
                .putExtra("EXTRA_COMPERE_UID", compereUid)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engagement_sub_channel_list_activtiy);
        findViewById(R.id.engagement_sub_channel_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The fragment comes from the layout, so this lookup only works after setContentView.
        ChannelLiveListFragment listFragment =
                (ChannelLiveListFragment) getSupportFragmentManager().findFragmentById(R.id.engagement_sub_channel_list_fragment);
        // A missing extra defaults to 0.
        listFragment.loadChannel(getIntent().getLongExtra("EXTRA_SID", 0));
        listFragment.bindFavourite();

        long compereUid = getIntent().getLongExtra("EXTRA_COMPERE_UID", 0);
        // The avatar is shown only for a positive uid, which skips the 0 fallback from launch.
        if (compereUid > 0) {
            listFragment.showAvatar(compereUid);
        }
    }

}
