/*
 * Shows the user's chest screen: crystal counts, an optional banner, recharge offers split between
 * a list and a grid, and a button for claiming white crystals with a countdown. All data comes
 * from PersonModel, and claim and charge requests also go through it. onCreate wires the views and
 * registers the activity with NotificationCenter; onDestroy removes it and stops the model's
 * timer. onResume pulls the full state again each time the screen returns. The implemented
 * callbacks (timer ticks, claim results, charge results, discount lists, login) each refresh only
 * the parts they affect, and the paused flag is exposed to dialogs through BaseDialog.PauseAble.
 */
package com.duowan.makefriends.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.person.adapter.PersonRechargeGridViewAdapter;
import com.duowan.makefriends.person.adapter.PersonRechargeListViewAdapter;
import com.duowan.makefriends.person.callback.ChestCallback;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.person.dialog.PersonGetWhiteCrystalSuccessDialog;
import com.duowan.makefriends.person.dialog.PersonSelectRechargeDialog;
import com.duowan.makefriends.person.layout.PersonCrystalCountLayout;
import com.duowan.makefriends.person.layout.PersonWhiteCrystalTimerLayout;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public class PersonChestActivity extends MakeFriendsActivity implements BaseDialog.PauseAble, ChestCallback,
		PersonCallBack.OnChargeResultListener, PersonCallBack.OnQueryDiscountListListener,
		PersonCallBack.OnSendChargeListener {
	
	/**
	 * Obtained once in onCreate; supplies counts, banner, discounts and the chest delta, and sends
	 * claim and charge requests.
	 */
	private PersonModel personModel;
	
	private ImageView bannerImageView;
	
	private ScrollView chestScrollView;
	private PersonCrystalCountLayout crystalCountLayout;
	
	private ListView rechargeListView;
	private GridView rechargeGridView;
	
	private Button getCrystalButton;
	private TextView availableWhiteCrystalCountTextView;
	private PersonWhiteCrystalTimerLayout whiteCrystalTimerLayout;
	
	private View rechargeLineView;
	
	/**
	 * Holds the most recently shown payment dialog so onPause can dismiss it; each new dialog
	 * replaces the previous reference.
	 */
	private PersonSelectRechargeDialog selectRechargeDialog;
	
	private PersonRechargeListViewAdapter rechargeListAdapter;
	private PersonRechargeGridViewAdapter rechargeGridAdapter;
	
	/**
	 * True between onPause and onResume; reported by isPaused for BaseDialog.PauseAble.
	 */
	private boolean paused;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fetched before any listener is created, because the click handlers below read
		// personModel when they fire.
		this.personModel = getModel(PersonModel.class);
		
		setContentView(R.layout.person_activity_chest);
		
		MFTitle title = (MFTitle)findViewById(R.id.layout_title);
		title.setTitle(R.string.person_my_chest);
		title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		title.setRightText(R.string.person_my_package, R.color.white, new View.OnClickListener() {
			public void onClick(View v) {
				Navigator.instance.toMyPackage(PersonChestActivity.this);
			}
		});
		
		bannerImageView = (ImageView)findViewById(R.id.personActivityChestHeadImageView);
		bannerImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Navigator.instance.toWebPage(PersonChestActivity.this, personModel.getChestBannerClickUrl(), R.string.webview);
			}
		});
		
		chestScrollView = (ScrollView)findViewById(R.id.personChestScrollView);
		
		crystalCountLayout = (PersonCrystalCountLayout)findViewById(R.id.personActivityChestCrystalCountLayout);
		crystalCountLayout.findViewById(R.id.personLayoutWhiteCrystalRelativeLayout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Navigator.instance.toWhiteCrystal(PersonChestActivity.this);
			}
		});
		crystalCountLayout.findViewById(R.id.personLayoutPurpleCrystalRelativeLayout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 跳转至紫晶粹充值界面
				Navigator.instance.toRecharge(PersonChestActivity.this);
			}
		});
		findViewById(R.id.personActivityChestMoreRechargeLinearLayout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Navigator.instance.toRecharge(PersonChestActivity.this);
			}
		});
		findViewById(R.id.personActivityChestMoreActLinearLayout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 跳转至活动页面
				Navigator.instance.toMoreActivities(PersonChestActivity.this);
			}
		});
		
		// 充值列表
		rechargeListView = (ListView)findViewById(R.id.personActivityChestRechargeListView);
		rechargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Offline taps only show a toast; no dialog opens and nothing is sent.
				if (!NetworkUtils.isNetworkAvailable(PersonChestActivity.this)) {
					Toast.makeText(PersonChestActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
				} else {
					// The position indexes the adapter's own discount list; showRechargeDialog
					// ignores a null result.
					showRechargeDialog(rechargeListAdapter.getDiscount(position));
				}
			}
		});
		rechargeListAdapter = new PersonRechargeListViewAdapter(this, getLayoutInflater());
		rechargeListView.setAdapter(rechargeListAdapter);
		
		rechargeLineView = findViewById(R.id.view_recharge_line);
		
		// 商品列表
		rechargeGridView = (GridView)findViewById(R.id.personActivityChestRechargeGridView);
		rechargeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				if (!NetworkUtils.isNetworkAvailable(PersonChestActivity.this)) {
					Toast.makeText(PersonChestActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
				} else {
					showRechargeDialog(rechargeGridAdapter.getDiscount(position));
				}
			}
		});
		rechargeGridAdapter = new PersonRechargeGridViewAdapter(this, getLayoutInflater());
		rechargeGridView.setAdapter(rechargeGridAdapter);
		
		// 白晶灵时间条
		getCrystalButton = (Button)findViewById(R.id.personActivityChestGetCrystalButton);
		getCrystalButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!NetworkUtils.isNetworkAvailable(PersonChestActivity.this)) {
					Toast.makeText(PersonChestActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
				} else {
                    // The claim result arrives later through onGetWhiteCrystal, which shows the
                    // success dialog or a failure toast.
                    personModel.sendGetWhiteCrystal();
				}
			}
		});
		availableWhiteCrystalCountTextView = (TextView)findViewById(R.id.personChestActivityAvailableWhiteCrystalCountTextView);
		whiteCrystalTimerLayout = (PersonWhiteCrystalTimerLayout)findViewById(R.id.personActivityChestWhiteCrystalTimerLayout);
		
		// Must stay paired with removeObserver in onDestroy, or callbacks keep reaching a
		// destroyed activity.
		NotificationCenter.INSTANCE.addObserver(this);
	}
	
	private void updateCrystalCounts() {
		crystalCountLayout.setCrystalCounts(personModel.getCrystalCount(Types.TCurrencyType.ECurrencyWhiteCrystal),
				personModel.getCrystalCount(Types.TCurrencyType.ECurrencyPurpleCrystal));
	}
	
	/**
	 * A null or empty URL hides the banner. Otherwise the banner fills the screen width at 3/8 of
	 * it, with integer division done first: width 1080 gives 1080 / 8 * 3 = 405, while 1079 gives
	 * 134 * 3 = 402.
	 */
	private void loadBannerImage(String url) {
		if (url != null && url.length() > 0) {
			Images.with(this).load(url).into(bannerImageView);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bannerImageView.getLayoutParams();
			params.width = MakeFriendsApplication.instance().screenWidth();
			params.height = MakeFriendsApplication.instance().screenWidth() / 8 * 3;
			bannerImageView.setLayoutParams(params);
			bannerImageView.setVisibility(View.VISIBLE);
		} else {
			bannerImageView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Gives both views explicit heights from their item counts, so every item is laid out at full
	 * size; for example, three list items take three times person_recharge_list_item_height.
	 */
	private void updateListSizes() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rechargeListView.getLayoutParams();
		params.height = getResources().getDimensionPixelSize(R.dimen.person_recharge_list_item_height) * rechargeListAdapter.getCount();
		rechargeListView.setLayoutParams(params);
		
		params = (LinearLayout.LayoutParams)rechargeGridView.getLayoutParams();
		// The grid shows two items per row, so its height is item height times the row count,
		// rounded up for an odd count; four items give two rows.
		params.height = getResources().getDimensionPixelSize(R.dimen.person_recharge_item_height) * ((rechargeGridAdapter.getCount() + 1) / 2);
		
		// With an empty list, the separator is hidden and the grid's top margin is zeroed, so the
		// grid starts at the top of that section.
		if (rechargeListAdapter.getCount() == 0) {
			params.topMargin = 0;
			rechargeLineView.setVisibility(View.GONE);
		} else {
			rechargeLineView.setVisibility(View.VISIBLE);
		}
		
		rechargeGridView.setLayoutParams(params);
	}
	
	/**
	 * Changes the enabled state, background and label together, so the button's look always
	 * matches whether it can be tapped.
	 */
	private void updateGetCrystalButton(boolean enabled) {
		getCrystalButton.setEnabled(enabled);
		
		if (enabled) {
			getCrystalButton.setBackgroundResource(R.drawable.person_get_white_crystal_selector);
			getCrystalButton.setText(R.string.person_get_white_crystal_now);
		} else {
			getCrystalButton.setBackgroundResource(R.drawable.person_bg_btn_get_crystal_disabled);
			getCrystalButton.setText(R.string.person_get_white_crystal_later);
		}
	}
	
	private void updateBonusCountText() {
		// Concatenates the prefix string with the model's next bonus count, for example the prefix
		// followed by 5.
		availableWhiteCrystalCountTextView.setText(getString(R.string.person_crystal_count_prefix) + String.valueOf(personModel.getChestNextBonusCount()));
	}
	
	/**
	 * The first pass puts up to two discounts that carry bonus gifts into the list. The second
	 * pass puts discounts without gifts into the grid, up to a limit set by the first pass; null
	 * entries are skipped. A null or empty input leaves both adapters and their heights unchanged.
	 */
	private void updateDiscountLists(List<Types.SPropDiscountInfo> items) {
		List<Types.SPropDiscountInfo> rechargeItems = new ArrayList<Types.SPropDiscountInfo>();
		List<Types.SPropDiscountInfo> giftItems = new ArrayList<Types.SPropDiscountInfo>();
		
		if (items != null && items.size() > 0) {
			int withGiftCount = 0;
			
			for (Types.SPropDiscountInfo info : items) {
				if (withGiftCount == 2) {
					break;
				}
				if (withGiftCount < 2 && info != null && info.bonusGifts != null && info.bonusGifts.size() > 0)
				{
					withGiftCount++;
					rechargeItems.add(info);
				}
			}
			
			int withoutGiftCount = 0;
			// The grid limit shrinks as gift items are found: 0 gift items allow 4 grid items, 1
			// allows 2, and 2 allow none. For example, with one gift item, the list gets 1 and the
			// grid up to 2.
			final int withoutGiftMaxCount = (withGiftCount == 0 ? 4 : (withGiftCount == 1 ? 2 : 0));
			
			// With a limit of zero, the second pass is skipped and the grid adapter receives an
			// empty list.
			if (withoutGiftMaxCount > 0) {
				for (Types.SPropDiscountInfo info : items) {
					if (withoutGiftCount == withoutGiftMaxCount) {
						break;
					}
					if (withoutGiftCount < withoutGiftMaxCount && info != null &&
							(info.bonusGifts == null || info.bonusGifts.size() == 0))
					{
						withoutGiftCount++;
						giftItems.add(info);
					}
				}
			}
			
			// The sizes are recomputed only after both adapters hold their new data, because
			// updateListSizes reads the adapter counts.
			rechargeListAdapter.setDiscounts(rechargeItems);
			rechargeGridAdapter.setDiscounts(giftItems);
			
			updateListSizes();
		}
	}
	
	/**
	 * The sign of getChestDelta picks the state. A positive value runs the countdown and disables
	 * the button. Zero stops the timer, enables claiming and shows 0:0:0. A negative value stops
	 * the timer and disables the button with the complete label. Crystal counts are refreshed
	 * first in every case.
	 */
	private void refreshChestState() {
		updateCrystalCounts();
		int rest = personModel.getChestDelta();
		if (rest > 0) {
			personModel.startGetWhiteCrystalTimer();
			updateGetCrystalButton(false);
		} else if (rest == 0) {
			personModel.stopGetWhiteCrystalTimer();
			updateGetCrystalButton(true);
			whiteCrystalTimerLayout.setTime(0, 0, 0);
		} else {
			personModel.stopGetWhiteCrystalTimer();
			updateGetCrystalButton(false);
			// This must come after updateGetCrystalButton(false), which sets the "later" label;
			// reversing the order would leave the wrong text.
			getCrystalButton.setText(R.string.person_get_white_crystal_complete);
			whiteCrystalTimerLayout.setTime(0, 0, 0);
		}
	}
	
	/**
	 * Opens the payment dialog only for a non-null discount while the activity is neither paused
	 * nor stopped. Only the ZhiFuBao and UnionPay choices send a charge, after a network check,
	 * and the outcome arrives in onSendCharge.
	 */
	private void showRechargeDialog(final Types.SPropDiscountInfo discountInfo) {
		if (discountInfo != null && getActivityState() != VLActivity.ActivityState.ActivityPaused &&
				getActivityState() != VLActivity.ActivityState.ActivityStopped) {
			selectRechargeDialog = new PersonSelectRechargeDialog();
			selectRechargeDialog.setOnSelectRechargeTypeListener(new PersonSelectRechargeDialog.OnSelectRechargeTypeListener() {
				@Override
				public void onSelectRechargeType(Types.TPaymentType type) {
					if (type == Types.TPaymentType.EPaymentTypeZhiFuBao || type == Types.TPaymentType.EPaymentTypeUnionPay) {

						if (!NetworkUtils.isNetworkAvailable(PersonChestActivity.this)) {
							Toast.makeText(PersonChestActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
						} else {
                            personModel.sendCharge(type, discountInfo);
						}
					}
				}
			});
			selectRechargeDialog.show(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		this.paused = false;
		
		// Runs on every return to the foreground, so values changed while the screen was away are
		// shown again before any callback arrives.
		loadBannerImage(personModel.getChestBannerImageUrl());
		updateBonusCountText();
		refreshChestState();
		updateDiscountLists(personModel.getRechargeItems());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		this.paused = true;
		
		// Dismisses the payment dialog so it does not stay open over a paused activity.
		if (selectRechargeDialog != null) {
			selectRechargeDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The observer is removed before the timer stops, so no late tick reaches this activity
		// after it is torn down.
		NotificationCenter.INSTANCE.removeObserver(this);
		personModel.stopGetWhiteCrystalTimer();
		super.onDestroy();
	}
	
	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void onTime(int hour, int minute, int second) {
		if (hour == 0 && minute == 0 && second == 0 || hour < 0 || minute < 0 || second < 0) {
			refreshChestState();
		}
		
		if (hour >= 0 && minute >= 0 && second >= 0) {
			whiteCrystalTimerLayout.setTime(hour, minute ,second);
		} else {
			whiteCrystalTimerLayout.setTime(0, 0, 0);
			updateBonusCountText();
		}
	}

	@Override
	public void onGetWhiteCrystal(boolean succ, int whiteCrystalCount) {
		if (succ) {
			PersonGetWhiteCrystalSuccessDialog dialog = new PersonGetWhiteCrystalSuccessDialog();
			Bundle args = new Bundle();
			args.putInt("white_crystal_count", whiteCrystalCount);
			dialog.setArguments(args);
			dialog.show(this);
			
			updateBonusCountText();
			refreshChestState();
		} else {
			MFToast.makeToast(this, 2, getString(R.string.person_get_white_crystal_fail), 2000).show();
		}
	}

	@Override
	public void onSendCharge(int result, Types.TPaymentType type, String errorMsg, String url) {
		if (result == 1) {
			if (type == Types.TPaymentType.EPaymentTypeZhiFuBao) {
				Navigator.instance.toZhiFuBaoPay(this, url);
			} else if (type == Types.TPaymentType.EPaymentTypeUnionPay) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else {
				MFToast.makeToast(this, 2, getString(R.string.recharge_fail), 2000).show();
			}
		} else if (StringUtils.isEmpty(errorMsg)) {
			MFToast.makeToast(this, 2, getString(R.string.recharge_fail), 2000).show();
		} else {
			MFToast.makeToast(this, 2, errorMsg, 2000).show();
		}
	}

	@Override
	public void onChargeSuccess() {
		MFToast.makeToast(this, 1, getString(R.string.recharge_success), 2000).show();
		updateCrystalCounts();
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
	public void onQueryDiscountList(List<Types.SPropDiscountInfo> itemList) {
		updateDiscountLists(itemList);
	}

	@Override
	public void onBoxLogin() {
		refreshChestState();
		updateBonusCountText();
	}

}
