/*
 * Lists the gifts a profile received in a four-column grid, with their total. The list is shown
 * first from PersonModel's held answer, then again whenever a new gift answer arrives through
 * onPersonalGiftsFetched.
 */
package com.duowan.makefriends.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.model.gift.GiftNotification;
import com.duowan.makefriends.model.gift.bean.UserGiftDetail;
import com.duowan.makefriends.person.adapter.VipGifAdapter;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All the gifts of the profile last shown (PersonModel's last answer of the gift service), each
 * with its count.
 */
public class PersonAllGiftActivity extends MakeFriendsActivity implements GiftNotification.OnPersonalGifts {

    private VipGifAdapter adapter;
    private TextView countView;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonAllGiftActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_all_gift);
        ((TextView) findViewById(R.id.person_title_text)).setText(R.string.person_all_gift_title);
        findViewById(R.id.person_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countView = (TextView) findViewById(R.id.person_all_gift_count);
        RecyclerView grid = (RecyclerView) findViewById(R.id.person_all_gift_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new VipGifAdapter(this);
        grid.setAdapter(adapter);
        // Shows the held answer at once. This is an empty list until the gift service has answered
        // once.
        show(getModel(PersonModel.class).getUserAllGiftDetails());
    }

    @Override
    public void onPersonalGiftsFetched(List<? extends UserGiftDetail> userAllGiftDetails) {
        show(userAllGiftDetails);
    }

    /**
     * Rebuilds the whole list on each call. Gifts with a count of 0 or less are left out and the
     * rest are summed: counts 3, 0 and 5 give two cells and a total of 8.
     */
    private void show(List<? extends UserGiftDetail> details) {
        List<VipGifAdapter.ItemData> items = new ArrayList<>();
        int total = 0;
        for (UserGiftDetail detail : details) {
            if (detail.count > 0) {
                VipGifAdapter.ItemData item = new VipGifAdapter.ItemData();
                item.iconUrl = detail.iconUrl;
                // Every listed gift is shown enabled, since only gifts with a positive count pass
                // the filter.
                item.enabled = true;
                item.count = detail.count;
                item.propsId = detail.propsId;
                item.tagName = detail.tagName;
                item.tagBgImgUrl = detail.tagBgImgUrl;
                items.add(item);
                total += detail.count;
            }
        }
        adapter.setData(items);
        // The summed total is the argument of the person_her_received_gifts format string.
        countView.setText(getString(R.string.person_her_received_gifts, total));
    }
}
