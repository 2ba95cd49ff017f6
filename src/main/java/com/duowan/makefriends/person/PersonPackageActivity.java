/*
 * Shows the user's white and purple crystal counts and a grid of package gifts from PersonModel.
 * Both are read again on every onResume, so changes made elsewhere appear when the user returns to
 * this screen.
 */
package com.duowan.makefriends.person;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.person.adapter.PersonGiftAdapter;
import com.duowan.makefriends.person.layout.PersonCrystalCountLayout;
import com.duowan.xunhuan.R;

import java.util.List;

import nativemap.java.Types;

public class PersonPackageActivity extends MakeFriendsActivity {

    private PersonModel personModel;

    private PersonCrystalCountLayout crystalCountLayout;
    private GridView giftGrid;
    private PersonGiftAdapter giftAdapter;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personModel = getModel(PersonModel.class);
        setContentView(R.layout.person_activity_my_package);

        MFTitle title = (MFTitle) findViewById(R.id.personActivityMyPackageTitleLayout);
        title.setTitle(R.string.person_my_package);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonPackageActivity.this.finish();
            }
        });

        crystalCountLayout = (PersonCrystalCountLayout) findViewById(R.id.personActivityMyPackageCrystalLayout);
        crystalCountLayout.initView();

        emptyView = findViewById(R.id.personActivityMyPackageGiftEmptyView);
        giftGrid = (GridView) findViewById(R.id.personActivityMyPackageGiftGridView);
        giftAdapter = new PersonGiftAdapter(getLayoutInflater());
        giftGrid.setAdapter(giftAdapter);
    }

    /**
     * Reads the two currency counts from the model and shows them in the shared crystal count
     * layout.
     */
    private void refreshCrystalCount() {
        int WhiteCount = personModel.getCrystalCount(Types.TCurrencyType.ECurrencyWhiteCrystal);
        int purpleCount = personModel.getCrystalCount(Types.TCurrencyType.ECurrencyPurpleCrystal);
        crystalCountLayout.setCrystalCount(WhiteCount, purpleCount);
    }

    /**
     * A null or empty list hides the grid and shows the empty view. In that case the adapter is
     * not updated and keeps the gifts from any earlier refresh while hidden.
     */
    private void refreshGiftList() {
        List<Types.SGiftInfo> gifts = personModel.getMyPackageGifts();
        if (gifts != null && gifts.size() > 0) {
            emptyView.setVisibility(View.GONE);
            giftGrid.setVisibility(View.VISIBLE);
            giftAdapter.setGifts(gifts);
        } else {
            giftGrid.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCrystalCount();
        refreshGiftList();
    }

}
