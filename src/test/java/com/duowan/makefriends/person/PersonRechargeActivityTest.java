/*
 * Builds the recharge screen, then delivers three discount offers through the NotificationCenter
 * observer as the server answer would. It checks that the grid holds all three offers and that its
 * height is set to two item rows.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class PersonRechargeActivityTest {

    @Test
    public void threePlainOffersGetTwoFullRowsInTheGrid() {
        PersonRechargeActivity activity = Robolectric.buildActivity(PersonRechargeActivity.class).setup().get();
        List<Types.SPropDiscountInfo> offers = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Types.SPropDiscountInfo offer = new Types.SPropDiscountInfo();
            // Only destAmount is set (10, 20 and 30), so the offers are plain, with no other
            // fields filled.
            offer.destAmount = i * 10;
            offers.add(offer);
        }
        // getObserver returns a dispatcher for the listener interface, which passes the list to
        // every registered listener, the activity among them.
        NotificationCenter.INSTANCE.getObserver(PersonCallBack.OnQueryDiscountListListener.class).onQueryDiscountList(offers);
        ShadowLooper.idleMainLooper();

        GridView grid = activity.findViewById(R.id.personActivityRechargeGridView);
        assertEquals(3, grid.getAdapter().getCount());
        // The grid's height is set from its content: three offers fill two rows, so the height is
        // twice the item height dimension.
        assertEquals(2 * activity.getResources().getDimensionPixelSize(R.dimen.person_recharge_item_height),
                grid.getLayoutParams().height);
    }
}
