/*
 * One guest seat view. It inflates its layout, holds the seat's uid, gender and sequence number,
 * and restyles its parts by gender. The constructor binds the views, loads the man resources (the
 * default gender), wires the select button and starts disabled. setSeat later changes the gender
 * and reloads the gender resources, so setSwingVisible and showHat use the drawables of the gender
 * set at that time. The select button toggles by reading its own text and reports either this
 * seat's uid or 0 through LoveCallback. A hat level label hides itself two seconds after a hat
 * change, and resetAll, also run on detach, clears the views and stops the ripple.
 */
package com.duowan.makefriends.engagement.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.xunhuan.R;

public class GuestAvatar extends FrameLayout
{
	private RippleBackground rippleBackground;
	private ThrowFlowersBackground flowerBackground;
	private ImageView swing;
	private FrameLayout giftBackground;
	private Avatar avatar;
	private ImageView leftHat;
	private ImageView rightHat;
	private TextView seqText;
	private TextView stateText;
	private TextView loveText;
	private TextView leftLevel;
	private TextView rightLevel;
	private TextView nameText;
	private Button selectButton;

	private long uid;
	/**
	 * Defaults to MAN so updateGenderResources in the constructor has a gender to use before
	 * setSeat is called.
	 */
	private Gender gender = Gender.MAN;
	private int seq;

	/**
	 * Drawable ids chosen by updateGenderResources; they are read when the swing or a hat level is
	 * shown.
	 */
	private int swingRes;
	private int numRes;
	private int hatLevelRes;

	/**
	 * The pending hide of a hat level label. It is kept so a later hat change or detachment can
	 * cancel it.
	 */
	private Runnable hideHatRunnable;

	private LoveCallback loveCallback;

	private int number;

	public void setNumber(int number)
	{
		this.number = number;
	}

	public int getNumber()
	{
		return number;
	}

	public GuestAvatar(Context context)
	{
		this(context, null);
	}

	public GuestAvatar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		View root = LayoutInflater.from(context).inflate(R.layout.engagement_guest_avatar, this, true);
		bindViews(root);
		updateGenderResources();
		setupListeners();
		setEnabled(false);
	}

	private void bindViews(View root)
	{
		rippleBackground = (RippleBackground)root.findViewById(R.id.guest_avatar_rippleBackground);
		flowerBackground = (ThrowFlowersBackground)root.findViewById(R.id.guest_avatar_flowerBackground);
		swing = (ImageView)root.findViewById(R.id.guest_avatar_swing);
		giftBackground = (FrameLayout)root.findViewById(R.id.guest_avatar_GiftBackground);
		avatar = (Avatar)root.findViewById(R.id.guest_avatar_avatar);
		leftHat = (ImageView)root.findViewById(R.id.guest_avatar_left_hat);
		rightHat = (ImageView)root.findViewById(R.id.guest_avatar_right_hat);
		seqText = (TextView)root.findViewById(R.id.guest_avatar_seq_text);
		stateText = (TextView)root.findViewById(R.id.guest_avatar_state_text);
		loveText = (TextView)root.findViewById(R.id.guest_avatar_love_text);
		leftLevel = (TextView)root.findViewById(R.id.guest_avatar_left_level);
		rightLevel = (TextView)root.findViewById(R.id.guest_avatar_right_level);
		nameText = (TextView)root.findViewById(R.id.guest_avatar_name);
		selectButton = (Button)root.findViewById(R.id.guest_avatar_select);
	}

	private void setupListeners()
	{
		selectButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button's text is its state. Showing the unselect label means the seat is
				// selected, so a click deselects and reports 0; otherwise it selects and reports
				// this seat's uid.
				if(selectButton.getText().equals(getResources().getString(R.string.engagement_unSelect)))
				{
					updateSelectButton(false);
					if(loveCallback != null)
					{
						loveCallback.onLoveCallback(0);
					}
				}
				else
				{
					// The event is reported only when selecting, not when deselecting.
					StatisticsLogic.getInstance().reportEvent("v2_ChooseLove_Show");
					updateSelectButton(true);
					if(loveCallback != null)
					{
						loveCallback.onLoveCallback(uid);
					}
				}
			}
		});
	}

	public void setLoveCallback(LoveCallback loveCallback)
	{
		this.loveCallback = loveCallback;
	}

	public void setName(String name)
	{
		nameText.setText(name);
	}

	public String getName()
	{
		return nameText.getText().toString();
	}
	
	private void resetViews()
	{
		swing.setVisibility(INVISIBLE);

		leftHat.setVisibility(INVISIBLE);
		rightHat.setVisibility(INVISIBLE);

		stateText.setVisibility(INVISIBLE);

		leftLevel.setVisibility(INVISIBLE);
		rightLevel.setVisibility(INVISIBLE);

		selectButton.setVisibility(INVISIBLE);
		loveText.setVisibility(INVISIBLE);
		nameText.setText("");
		avatar.setAvatarUrl("");
	}
	
	/**
	 * true means the seat is chosen, so the button offers unselect. The text colour depends only
	 * on gender, while the background depends on both gender and state.
	 */
	public void updateSelectButton(boolean isSelect)
	{
		if(isSelect)
		{
			if(gender == Gender.MAN)
			{
				selectButton.setBackgroundResource(R.drawable.engagement_guest_unselect_man);
				selectButton.setTextColor(getResources().getColor(R.color.engagement_textColor_blue));
			}
			else
			{
				selectButton.setBackgroundResource(R.drawable.engagement_guest_unselect_woman);
				selectButton.setTextColor(getResources().getColor(R.color.engagement_textColor_red));
			}
			selectButton.setText(getResources().getString(R.string.engagement_unSelect));
		}
		else
		{
			if(gender == Gender.MAN)
			{
				selectButton.setBackgroundResource(R.drawable.engagement_guest_select_man);
				selectButton.setTextColor(getResources().getColor(R.color.engagement_textColor_blue));
			}
			else
			{
				selectButton.setBackgroundResource(R.drawable.engagement_guest_select_woman);
				selectButton.setTextColor(getResources().getColor(R.color.engagement_textColor_red));
			}
			selectButton.setText(getResources().getString(R.string.engagement_select));
		}
	}

	public void setSelectButtonVisible(boolean visible)
	{
		if(visible)
		{
			selectButton.setVisibility(VISIBLE);
		}
		else
		{
			selectButton.setVisibility(INVISIBLE);
		}
	}

	public void clickSelectButton()
	{
		// performClick runs only while the button is visible, so a hidden button neither toggles
		// nor calls back.
		if(selectButton.getVisibility() == View.VISIBLE)
		{
			selectButton.performClick();
		}
	}

	public void showUnselectedState()
	{
		stateText.setBackgroundResource(R.drawable.engagement_unselect_state);
		stateText.setText(getResources().getString(R.string.engagement_unSelect_state));
		stateText.setVisibility(VISIBLE);
	}

	public void showSelectedState()
	{
		if(gender == Gender.MAN)
		{
			stateText.setBackgroundResource(R.drawable.engagement_select_state_man);
		}
		else
		{
			stateText.setBackgroundResource(R.drawable.engagement_select_state_woman);
		}
		stateText.setText(getResources().getString(R.string.engagement_select_state));
		stateText.setVisibility(VISIBLE);
	}

	public void hideStateText()
	{
		stateText.setVisibility(INVISIBLE);
	}

	public void setSeat(Gender gender, int seq)
	{
		this.gender = gender;
		this.seq = seq;
		// Reloads the gender drawables, including the seq badge background, then shows the seat
		// number.
		updateGenderResources();
		updateSeqText();
	}

	public void updateSeqText()
	{
		seqText.setText(String.valueOf(seq));
		seqText.setVisibility(VISIBLE);
	}

	public void showHat(String url, boolean isRight, long level, long uidChair)
	{
		ImageView hatBg = null;
		TextView hatLevel = null;
		
		if(isRight)
		{
			hatBg = rightHat;
			hatLevel = rightLevel;
		}
		else
		{
			hatBg = leftHat;
			hatLevel = leftLevel;
		}
		
		hatBg.setVisibility(View.VISIBLE);

		boolean isChanged = false;
		// Two view tags remember the last URL and chair uid on each hat image; the hat view ids
		// serve only as tag keys, on both sides. The image is reloaded only when the URL differs.
		if(hatBg.getTag(R.id.guest_avatar_left_hat) == null || hatBg.getTag(R.id.guest_avatar_left_hat).equals(url) == false)
		{
			isChanged = true;
			Images.with(this).load(url).into(hatBg);
			hatBg.setTag(R.id.guest_avatar_left_hat, url);
		}
		Long oldUidChair = (Long)hatBg.getTag(R.id.guest_avatar_right_hat);
		// A different chair uid counts as a change even when the URL is the same.
		if(oldUidChair == null || oldUidChair.longValue() != uidChair)
		{
			isChanged = true;
			hatBg.setTag(R.id.guest_avatar_right_hat, new Long(uidChair));
		}
		
		// Only a change shows the level label. Repeated calls with the same URL and chair uid
		// leave the label and the timer untouched.
		if(isChanged)
		{
			hatLevel.setBackgroundResource(hatLevelRes);
			hatLevel.setVisibility(VISIBLE);
			hatLevel.setText(getResources().getString(R.string.room_hat_lv, level));
			if(hideHatRunnable != null)
			{
				// Only one pending hide is tracked for both sides, so a change on one side cancels
				// the pending hide of the other side's label.
				removeCallbacks(hideHatRunnable);
			}
			// Copied to a final local so the anonymous Runnable can refer to the chosen label.
			final TextView hatLevelCapture = hatLevel;
			hideHatRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					hatLevelCapture.setVisibility(INVISIBLE);
				}
			};
			postDelayed(hideHatRunnable, 2000);
		}
	}

	public void hideHats()
	{
		rightHat.setVisibility(INVISIBLE);
		leftHat.setVisibility(INVISIBLE);
		rightLevel.setVisibility(INVISIBLE);
		leftLevel.setVisibility(INVISIBLE);
	}

	public void setSwingVisible(boolean visible)
	{
		if (visible)
		{
			swing.setBackgroundResource(swingRes);
			swing.setVisibility(VISIBLE);
		}
		else
		{
			swing.setVisibility(INVISIBLE);
		}
	}

	private void startRipple()
	{
		rippleBackground.startRippleAnimation();
	}

	private void stopRipple()
	{
		rippleBackground.stopRippleAnimation();
	}

	public void playGiftAnimation()
	{
		giftBackground.setVisibility(View.VISIBLE);
		// The cast needs the layout to give this frame an AnimationDrawable background. Stopping a
		// running animation first makes start replay it from the first frame.
		AnimationDrawable drawable = (AnimationDrawable)giftBackground.getBackground();
		if(drawable.isRunning())
		{
			drawable.stop();
		}
		drawable.start();
	}

	private void updateGenderResources()
	{
		if (gender == Gender.MAN)
		{
			swingRes = R.drawable.engagement_swing_man;
			numRes = R.drawable.engagement_num_man;
			hatLevelRes = R.drawable.engagement_hat_level_man;
		}
		else
		{
			swingRes = R.drawable.engagement_swing_woman;
			numRes = R.drawable.engagement_num_woman;
			hatLevelRes = R.drawable.engagement_hat_level_woman;
		}
		seqText.setBackgroundResource(numRes);
	}

	public void setChorusState(boolean highLight)
	{
		// When highlighted, the ring uses the gender colour; otherwise it is gray for both
		// genders.
		if(highLight)
		{
			if (gender == Gender.MAN)
			{
				avatar.setRingHighlight(false, getResources().getColor(R.color.engagement_textColor_blue), getResources().getColor(R.color.engagement_textColor_white));
			}
			else
			{
				avatar.setRingHighlight(true, getResources().getColor(R.color.engagement_textColor_red), getResources().getColor(R.color.engagement_textColor_white));
			}
		}
		else
		{
			avatar.setRingHighlight(false, getResources().getColor(R.color.gray), getResources().getColor(R.color.engagement_textColor_white));
		}
	}

	/**
	 * Clears the views, stops the ripple and removes the ring highlight; uid, gender, seq and the
	 * callback are kept.
	 */
	public void resetAll()
	{
		resetViews();
		stopRipple();
		setChorusState(false);
	}

	public void setUid(long uid)
	{
		this.uid = uid;
	}

	public long getUid()
	{
		return uid;
	}

	public void setLover(long uid)
	{
		// A negative value hides the love label. Zero or more shows it with the gender background
		// and hides the state text.
		if(uid >= 0)
		{
			loveText.setText(String.format("", uid + 1));
			if(gender == Gender.MAN)
			{
				loveText.setBackgroundResource(R.drawable.engagement_select_state_man);
			}
			else
			{
				loveText.setBackgroundResource(R.drawable.engagement_select_state_woman);
			}
			loveText.setVisibility(VISIBLE);
			stateText.setVisibility(INVISIBLE);
		}
		else
		{
			loveText.setText("");
			loveText.setVisibility(INVISIBLE);
		}
	}

	public void setShowTakingStates(boolean showTaking)
	{
		if(showTaking)
		{
			startRipple();
		}
		else
		{
			stopRipple();
		}
	}

	public void setAvatar(String avatarUrl)
	{
		avatar.setAvatarUrl(avatarUrl);
	}

	public String getAvatar()
	{
		return avatar.getAvatarUrl();
	}

	public enum Gender
	{
		MAN,
		WOMAN;
	}

	public interface LoveCallback
	{
		void onLoveCallback(long uid);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Also removes the pending hide, so the delayed runnable doesn't touch the view after
		// detachment.
		resetAll();
		if(hideHatRunnable != null)
		{
			removeCallbacks(hideHatRunnable);
		}
	}
}
