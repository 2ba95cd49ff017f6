/*
 * Screen that only shows the topic_activity layout on top of the app's base activity setup.
 */
package com.duowan.makefriends.topic;

import android.os.Bundle;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.xunhuan.R;

public class TopicActivity extends MakeFriendsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity);
    }
}
