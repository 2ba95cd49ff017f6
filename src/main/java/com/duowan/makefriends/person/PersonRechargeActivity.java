/*
 * Shows the user's white and purple crystal balances and the recharge offers, and starts a payment
 * for the offer the user picks. Offers from PersonModel are split into a list for offers with
 * bonus gifts and a two-column grid for plain ones, and each view is sized to fit all its items.
 * Tapping an offer opens a payment-type dialog whose choice goes to personModel.sendCharge. The
 * results come back through NotificationCenter callbacks, registered from onCreate to onDestroy,
 * which open a payment page or show a toast. The paused flag follows onResume and onPause and is
 * reported through isPaused.
 */
package com.duowan.makefriends.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.person.adapter.PersonRechargeGridViewAdapter;
import com.duowan.makefriends.person.adapter.PersonRechargeListViewAdapter;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.person.dialog.PersonSelectRechargeDialog;
import com.duowan.makefriends.person.layout.PersonCrystalCountLayout;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * 充值中心
 * 
 */
public class PersonRechargeActivity extends MakeFriendsActivity implements BaseDialog.PauseAble,
		PersonCallBack.OnChargeResultListener, PersonCallBack.OnQueryDiscountListListener,
		PersonCallBack.OnSendChargeListener {

	private PersonModel personModel;
	private PersonCrystalCountLayout crystalCountLayout;
	private ListView rechargeListView;
	private GridView rechargeGridView;
	private PersonRechargeListViewAdapter listViewAdapter;
	private PersonRechargeGridViewAdapter gridViewAdapter;
	private View rechargeLine;
	private PersonSelectRechargeDialog selectRechargeDialog;
	/**
	 * True from onPause until the next onResume; isPaused returns it to satisfy
	 * BaseDialog.PauseAble.
	 */
	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before onResume, which reads balances and recharge items from it.
		personModel = getModel(PersonModel.class);

		setContentView(R.layout.person_activity_recharge);

		MFTitle title = (MFTitle) findViewById(R.id.personActivityRechargeTitleLayout);
		title.setTitle(R.string.person_recharge_center);
		title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		crystalCountLayout = (PersonCrystalCountLayout) findViewById(R.id.personActivityRechargeCrystalCountLayout);
		crystalCountLayout.initView();

		rechargeListView = (ListView) findViewById(R.id.personActivityRechargeListView);
		rechargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no network only a toast appears and no dialog opens; the grid listener
				// below does the same.
				if (!NetworkUtils.isNetworkAvailable(PersonRechargeActivity.this)) {
					Toast.makeText(PersonRechargeActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
				} else {
					showRechargeDialog(listViewAdapter.getDiscount(position));
				}
			}
		});
		// The click listener above reads listViewAdapter only when an item is tapped, so assigning
		// the field after setting the listener is enough.
		listViewAdapter = new PersonRechargeListViewAdapter(PersonRechargeActivity.this, getLayoutInflater());
		rechargeListView.setAdapter(listViewAdapter);
		rechargeLine = findViewById(R.id.view_recharge_line);

		rechargeGridView = (GridView) findViewById(R.id.personActivityRechargeGridView);
		rechargeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!NetworkUtils.isNetworkAvailable(PersonRechargeActivity.this)) {
					Toast.makeText(PersonRechargeActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
				} else {
					showRechargeDialog(gridViewAdapter.getDiscount(position));
				}
			}
		});
		gridViewAdapter = new PersonRechargeGridViewAdapter(this, getLayoutInflater());
		rechargeGridView.setAdapter(gridViewAdapter);

		// Registered for the activity's whole life, so charge and discount callbacks are handled
		// even while paused and can update the adapters in the background.
		NotificationCenter.INSTANCE.addObserver(this);
	}

	private void refreshCrystalCount() {
		crystalCountLayout.setCrystalCount(personModel.getCrystalCount(Types.TCurrencyType.ECurrencyWhiteCrystal),
				personModel.getCrystalCount(Types.TCurrencyType.ECurrencyPurpleCrystal));
	}

	/**
	 * 重置列表高度
	 */
	private void adjustListHeights() {
		// The list height is the item height times the item count, so every row shows without the
		// list scrolling; for example, 3 offers at 100 px give 300 px.
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rechargeListView.getLayoutParams();
		layoutParams1.height = getResources().getDimensionPixelSize(
				R.dimen.person_recharge_list_item_height)
				* listViewAdapter.getCount();
		rechargeListView.setLayoutParams(layoutParams1);

		// The grid height assumes two columns: item height times the row count, rounded up, so 5
		// items at 200 px give 3 rows and 600 px.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rechargeGridView.getLayoutParams();
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.person_recharge_item_height)
				* ((gridViewAdapter.getCount() + 1) / 2);
		// With no bonus-gift offers the separator line is hidden and the grid's top margin drops
		// to 0.
		if (listViewAdapter.getCount() == 0) {
			layoutParams.topMargin = 0;
			rechargeLine.setVisibility(View.GONE);
		} else {
			rechargeLine.setVisibility(View.VISIBLE);
		}
		rechargeGridView.setLayoutParams(layoutParams);
	}

	/**
	 * Null entries are skipped, and items with a non-empty bonusGifts list go to the list while
	 * the rest go to the grid; for example A with 2 gifts, B with null gifts and C with no gifts
	 * give list [A] and grid [B, C]. A null or empty input returns early and leaves the current
	 * offers and heights in place.
	 */
	private void updateDiscountList(List<Types.SPropDiscountInfo> discountItemList) {
		List<Types.SPropDiscountInfo> listViewDiscounts = new ArrayList<Types.SPropDiscountInfo>();
		List<Types.SPropDiscountInfo> gridViewDiscounts = new ArrayList<Types.SPropDiscountInfo>();
		if (discountItemList != null && discountItemList.size() > 0) {
			for (Types.SPropDiscountInfo item : discountItemList) {
				if (item == null) {
					continue;
				}
				if (item.bonusGifts != null && item.bonusGifts.size() > 0) {
					listViewDiscounts.add(item);
				} else {
					gridViewDiscounts.add(item);
				}
			}
			listViewAdapter.setDiscounts(listViewDiscounts);
			gridViewAdapter.setDiscounts(gridViewDiscounts);
			adjustListHeights();
		}
	}


	/**
	 * 显示充值方式对话框
	 */
	private void showRechargeDialog(final Types.SPropDiscountInfo discount) {
		// A null discount opens nothing.
		if (discount != null) {
			selectRechargeDialog = new PersonSelectRechargeDialog();
			selectRechargeDialog.setOnSelectRechargeTypeListener(new PersonSelectRechargeDialog.OnSelectRechargeTypeListener() {
				@Override
				public void onSelectRechargeType(Types.TPaymentType type) {
					// Only the ZhiFuBao and UnionPay types send a charge, after a second network
					// check; any other type does nothing here.
					if (type == Types.TPaymentType.EPaymentTypeZhiFuBao || type == Types.TPaymentType.EPaymentTypeUnionPay) {
						if (!NetworkUtils.isNetworkAvailable(PersonRechargeActivity.this)){
							Toast.makeText(PersonRechargeActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
						} else {
							personModel.sendCharge(type, discount);
						}
					}
				}

			});

			// Kept in the field so onPause can dismiss it; only the most recent dialog is held.
			selectRechargeDialog.show(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		refreshCrystalCount();
		// Refreshes the balances and redraws the offers from the model's current items each time
		// the page returns to the foreground.
		updateDiscountList(personModel.getRechargeItems());
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Null until the first dialog has been shown.
		if (selectRechargeDialog != null) {
			selectRechargeDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotificationCenter.INSTANCE.removeObserver(this);
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void onSendCharge(int errCode, Types.TPaymentType paymentType, String errDesc, String payUrl) {
		// errCode 1 counts as success. A ZhiFuBao payUrl opens the in-app pay page through
		// Navigator, while a UnionPay URL is opened with ACTION_VIEW by whatever app handles it.
		// Success with any other type shows the failure toast, and on a non-1 code errDesc is
		// shown, or the generic failure text if errDesc is empty.
		if (errCode == 1) {
			if (paymentType == Types.TPaymentType.EPaymentTypeZhiFuBao) {
				Navigator.INSTANCE.toPayPage(PersonRechargeActivity.this, payUrl);
			} else if (paymentType == Types.TPaymentType.EPaymentTypeUnionPay) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(payUrl));
				startActivity(intent);
			} else {
				MFToast.makeToast(this, 2, getString(R.string.recharge_fail), 2000).show();
			}
		} else {
			if (StringUtils.isEmpty(errDesc)) {
				MFToast.makeToast(this, 2, getString(R.string.recharge_fail), 2000).show();
			} else {
				MFToast.makeToast(this, 2, errDesc, 2000).show();
			}
		}

	}

	@Override
	public void onChargeSuccess() {
		MFToast.makeToast(this, 1, getString(R.string.recharge_success), 2000).show();
		// Reloads the balances so the new crystals show right away.
		refreshCrystalCount();
	}

	@Override
	public void onChargeFail() {
		MFToast.makeToast(this, 2, getString(R.string.recharge_fail), 2000).show();
	}

	@Override
	public void onChargeCancel() {
		MFToast.makeToast(this, 0, getString(R.string.recharge_cancel), 2000).show();
	}

	@Override
	public void onQueryDiscountList(List<Types.SPropDiscountInfo> discountItemList) {
		// Applies the same list and grid split as onResume.
		updateDiscountList(discountItemList);
	}

}
