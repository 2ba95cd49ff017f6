/*
 * Shows the gifts a user has received in a grid, under a header with the total number of gifts.
 * onCreate reads the uid from the intent, sets up the title, shows a total of 0 and attaches an
 * empty adapter. onResume reads the model's stored gifts for that uid, and onGetReceivedGift
 * delivers a list from the listener interface. Both pass the list to initReceivedGiftsView, which
 * recomputes the total and replaces the adapter items.
 */
package com.duowan.makefriends.person;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.person.adapter.PersonMoreReceivedGiftAdapter;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.xunhuan.R;

import java.util.List;

import nativemap.java.Types;

public class PersonGiftsActivity extends MakeFriendsActivity implements PersonCallBack.OnGetReceivedGiftListener {
    private TextView totalCountTextView;
    private GridView giftGridView;
    private PersonMoreReceivedGiftAdapter giftAdapter;
    private long uid;
    private PersonModel mPersonModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPersonModel = getModel(PersonModel.class);
        setContentView(R.layout.person_activity_received_gift);
        // Defaults to 0 when the intent has no uid.
        uid = getIntent().getLongExtra("person_info_uid", 0L);
        MFTitle titleLayout = findViewById(R.id.layout_title);
        titleLayout.setTitle(R.string.person_received_gifts);
        titleLayout.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalCountTextView = findViewById(R.id.tv_total_gift_count);
        // Shows 0 until a gift list arrives.
        totalCountTextView.setText(getString(R.string.person_her_received_gifts, 0));
        giftGridView = findViewById(R.id.gv_gift);
        giftAdapter = new PersonMoreReceivedGiftAdapter(PersonGiftsActivity.this, getLayoutInflater());
        giftGridView.setAdapter(giftAdapter);
    }

    /**
     * A null list leaves the view as it is. The total sums each entry's count rather than counting
     * entries: counts 3 and 2 give 5.
     */
    private void initReceivedGiftsView(List<Types.SGiftInfo> giftInfos) {
        if (giftInfos != null) {
            int totalCount = 0;
            for (Types.SGiftInfo giftInfo : giftInfos) {
                totalCount += giftInfo.count;
            }
            totalCountTextView.setText(getString(R.string.person_her_received_gifts, totalCount));

            giftAdapter.setItems(giftInfos);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the model each time the activity returns to the foreground.
        initReceivedGiftsView(mPersonModel.getReceivedGifts(uid));
    }

    @Override
    public void onGetReceivedGift(List<Types.SGiftInfo> giftInfos, int totalCount) {
        // A totalCount of 0 or less is ignored, so an empty result does not clear the grid; the
        // header uses the sum of the list, not totalCount.
        if (totalCount > 0) {
            initReceivedGiftsView(giftInfos);
        }
    }
}
