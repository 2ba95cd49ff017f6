/*
 * Lets a newly registered user pick a gender, then sends their nickname, sex and portrait in one
 * update request and moves on. Random nickname prefixes and suffixes are requested in onCreate and
 * arrive through onGetRandomNick. NotificationCenter registration lasts only from onResume to
 * onPause, so replies that come while the page is paused are not received here. Both the start
 * button and the back-press dialog call submitPersonInfo. onUpdatePersonInfo then re-enables the
 * button and, on success, navigates to the main page or a saved target; on failure it only shows a
 * toast and stays on the page.
 */
package com.duowan.makefriends.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.StatisticsLogic;
import nativemap.java.Types.TSex;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

/**
 * 选择性别页面
 * 
 */
public class PersonSelectGenderActivity extends MakeFriendsActivity implements PersonCallBack.OnGetRandomNickListener,
		PersonCallBack.OnUpdatePersonInfoListener {

	private MFTitle title;
	private Button startButton;
	private ImageView femaleImage;
	private ImageView maleImage;

	private PersonModel personModel;
	/**
	 * Starts as ENoDefine, so the start button refuses to submit until a gender row has been
	 * tapped.
	 */
	private TSex selectedSex = TSex.ENoDefine;
	/**
	 * Reused across submissions; uid is set once in initUserInfo, and sex, nickname and portrait
	 * are overwritten on each submit.
	 */
	private UserInfo userInfo = new UserInfo();

	/**
	 * Filled by onGetRandomNick. Until that callback arrives the lists are empty and
	 * generateRandomNick returns an empty string.
	 */
	private List<String> maleNickSuffixes = new ArrayList<String>();
	private List<String> malePrefixes = new ArrayList<String>();
	private List<String> femaleNickSuffixes = new ArrayList<String>();
	private List<String> femalePrefixes = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_activity_select_gender);

		personModel = getModel(PersonModel.class);
		startButton = (Button) findViewById(R.id.btn_start);
		title = (MFTitle) findViewById(R.id.layout_title);
		title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGenderDialog();
			}
		});
		// The "title" extra is set by launch.
		String titleText = getIntent().getStringExtra("title");
		title.setTitleTextWithColor(titleText, R.color.white);
		maleImage = (ImageView) findViewById(R.id.iv_male);
		femaleImage = (ImageView) findViewById(R.id.iv_female);
		// Tapping a gender row only records the choice and swaps the two images; nothing is sent
		// until start is pressed.
		findViewById(R.id.ll_female).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedSex = TSex.EFemale;
				maleImage.setImageResource(R.drawable.person_male2);
				femaleImage.setImageResource(R.drawable.person_female2_pressed);
			}
		});
		findViewById(R.id.ll_male).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedSex = TSex.EMale;
				femaleImage.setImageResource(R.drawable.person_female2);
				maleImage.setImageResource(R.drawable.person_male2_pressed);
			}
		});
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submits the profile and waits for the server's reply before navigating; the
				// button stays disabled until the reply arrives.
				if (selectedSex == TSex.EMale || selectedSex == TSex.EFemale) {
					submitPersonInfo();
					startButton.setEnabled(false);
				} else {
					MFToast.makeToast(PersonSelectGenderActivity.this, 3,
							PersonSelectGenderActivity.this.getString(R.string.person_please_select_gender),
							2000).show();
					startButton.setEnabled(true);
				}
			}
		});

		initUserInfo();
		// 下载随机昵称
		personModel.downloadRandomNickFile();
	}

	private void initUserInfo() {
		userInfo.uid = NativeMapModel.myUid();
		userInfo.sex = TSex.EMale;
	}

	/**
	 * A single random number indexes both lists by modulo, so the prefix and suffix picks are tied
	 * together. For example, 7 with 3 prefixes and 5 suffixes picks prefix 1 and suffix 2, giving
	 * that prefix followed by that suffix. An empty list leaves its part out, and the generator is
	 * seeded with the current time.
	 */
	private String generateRandomNick(List<String> baseNicks, List<String> nickPrefixs) {
		String superbaseNick = "";
		Random random = new Random();
		random.setSeed(System.currentTimeMillis());
		// nextInt returns a value from 0 up to, but not including, Integer.MAX_VALUE, so the
		// modulo indexes below are never negative.
		int nickRandom = random.nextInt(Integer.MAX_VALUE);
		if (nickPrefixs.size() > 0) {
			superbaseNick += nickPrefixs.get(nickRandom % nickPrefixs.size());
		}
		if (baseNicks.size() > 0) {
			superbaseNick += baseNicks.get(nickRandom % baseNicks.size());
		}
		return superbaseNick;
	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationCenter.INSTANCE.addObserver(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		NotificationCenter.INSTANCE.removeObserver(this);
	}

	public static void launch(Context ctx, boolean jumpFromRegister) {
		Intent i = new Intent(ctx, PersonSelectGenderActivity.class);
		// From registration the title is plain; otherwise it gets a current/total step counter
		// from PreLoginModel. NEW_TASK lets a context that is not an activity start the page.
		if (jumpFromRegister) {
			i.putExtra("title", ctx.getResources().getString(R.string.person_select_gender));
		} else {
			i.putExtra("title", String.format("%s（%d/%d）", ctx.getResources().getString(R.string.person_select_gender),
					PreLoginModel.getCellphoneRegCurrentStep(), PreLoginModel.getCellphoneRegTotalStep()));
		}
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	@Override
	public void onGetRandomNick(List<String> maleSuffixes, List<String> malePrefixs, List<String> femaleSuffixes,
			List<String> femalePrefixs) {
		// addAll appends, so a repeated callback adds its entries on top of the earlier ones.
		maleNickSuffixes.addAll(maleSuffixes);
		malePrefixes.addAll(malePrefixs);
		femaleNickSuffixes.addAll(femaleSuffixes);
		femalePrefixes.addAll(femalePrefixs);
	}

	@Override
	public void onUpdatePersonInfo(Types.TResponseCode code) {
		// Re-enabled on any reply, success or not, so the user can retry after a failure.
		startButton.setEnabled(true);
		if (code == Types.TResponseCode.kRespOK) {
			// When this page is the task root it goes straight to the main page; otherwise it
			// opens the target activity saved in PreLoginModel, or MainActivity if none is saved.
			if (isTaskRoot()) {
				Navigator.INSTANCE.toMain(PersonSelectGenderActivity.this);
			} else {
				PreLoginModel preLoginModel = getModel(PreLoginModel.class);
				Intent i = null;
				// Without a saved target activity the flow goes to the main page. The flags are
				// combined, so NEW_TASK, CLEAR_TASK and CLEAR_TOP are all set when the activity
				// starts.
				if (PreLoginModel.getTargetActivity() == null) {
					i = new Intent(PersonSelectGenderActivity.this, MainActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				} else {
					PreLoginModel preLoginModel2 = getModel(PreLoginModel.class);
					Class targetClass = PreLoginModel.getTargetActivity();
					i = new Intent(PersonSelectGenderActivity.this, targetClass);
				}
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

				PreLoginModel preLoginModel1 = getModel(PreLoginModel.class);
				// After the jump, the saved current activity is cleared, the main page index is
				// reset to 0, and the last channel is rejoined if PreLoginModel reports the user
				// was in a room or channel.
				PreLoginModel.saveCurrentActivity(null);

				getModel(PreLoginModel.class).setCurrentMainActivityIndex(0);
				PreLoginModel preLoginModel3 = getModel(PreLoginModel.class);
				if (PreLoginModel.isInRoomOrChannel()) {
					getModel(PreLoginModel.class).joinLastChannel();
				}
			}
		} else {
			MFToast.makeToast(PersonSelectGenderActivity.this, 2,
					getString(R.string.person_upload_info_fail), 2000).show();
		}
	}

	/**
	 * 返回提示
	 */
	private void showGenderDialog() {
		// Choosing a gender here reports a statistics event and submits at once; unlike the start
		// button, it does not disable the start button.
		final MessageBox messageBox = new MessageBox(this);
		messageBox.setText(R.string.person_please_select_gender);
		messageBox.setButtons(R.string.person_female, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsLogic.getInstance().reportEvent("v2.2_ChooseFemale_Register");
				selectedSex = TSex.EFemale;
				submitPersonInfo();
				messageBox.dismiss();
			}
		}, R.string.person_male, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsLogic.getInstance().reportEvent("v2.2_ChooseMan_Register");
				selectedSex = TSex.EMale;
				submitPersonInfo();
				messageBox.dismiss();

			}
		});
		messageBox.show();
	}

	private void submitPersonInfo() {
		String nick;
		String imageUrl;

		// Any value other than EMale takes the female branch; both callers set a gender before
		// calling.
		if (selectedSex == TSex.EMale) {
			nick = generateRandomNick(maleNickSuffixes, malePrefixes);
			imageUrl = "http://cdn.example/avatar1.png";
		} else {
			nick = generateRandomNick(femaleNickSuffixes, femalePrefixes);
			imageUrl = "http://cdn.example/avatar0.png";
		}
		userInfo.sex = selectedSex;
		userInfo.nickname = nick;
		userInfo.portrait = imageUrl;
		// The mask is the sum of the nickname, sex and portrait field values, marking those three
		// fields for the update.
		int iMask = Types.TPersonField.EPersonFieldNickname.getValue() + Types.TPersonField.EPersonFieldSex.getValue()
				+ Types.TPersonField.EPersonFieldPortrait.getValue();
		personModel.sendUpdatePersonInfoReq(userInfo, iMask);
		// Records on PersonModel that the profile update came from this page.
		getModel(PersonModel.class).setIsJumpFromSelectGender(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press opens the dialog, not the repeats, and
		// super.onKeyDown still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showGenderDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
}
