/*
 * Lets the user pick a gift recipient (the host or one of eight guest seats), a count between 1
 * and 1314, and a gift from the embedded GiftViewPager. The send button then checks login, gift
 * selection, guest seat, activity state and compere, and asks EngagementModel to send.
 * show(targetUid) must be called first, because it stores the host uid that both the host target
 * and the compere check rely on. Results arrive through a VLResHandler owned by this view and lead
 * either to a consume-result message or to a three-way pay confirmation dialog. Crystal balances
 * are refreshed afterwards.
 */
package com.duowan.makefriends.engagement.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.SelectDialog;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.engagement.EngagementModel;
import com.duowan.makefriends.engagement.data.GiftPayConfirmData;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLDebug;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nativemap.java.Types;

public class GiftMainPager extends LinearLayout {
    private TextView whiteCrystalText;

    private TextView purpleCrystalText;

    private TextView countText;

    private GiftTargetAdapter targetAdapter;

    private Button sendButton;

    private TextView personText;

    private GiftViewPager giftViewPager;

    private PopupWindow personPopup;

    private PopupWindow giftAmountPopup;

    private View bottomBar;

    private ViewAnimator contentAnimator;

    private EditText inputEdit;

    /**
     * Host uid set by show(). It is the recipient when the host is chosen and is compared with the
     * current compere before sending; a value of zero makes sendGift report that the activity has
     * not started.
     */
    private long targetUid;

    /**
     * Always kept within 1..1314 by setCount.
     */
    private int giftCount = 1;

    /**
     * 0 means the host; 1 to 8 are guest seats 0 to 7, matching the list built by
     * GiftTargetAdapter.
     */
    private int targetPosition = 0;

    public <T> T getModel(Class<T> clazz) {
        return VLApplication.instance().getModel(clazz);
    }

    /**
     * Cancels pending VLResHandlers created with this view as owner, such as the send-gift
     * handler. The pay-confirm dialog handler has no owner and is not affected.
     */
    public void cancelRequests() {
        VLResHandler.cancelByOwner(this);
    }

    public GiftMainPager(Context context) {
        this(context, null);
    }

    /**
     * Views are bound before listeners and before showTarget, setCount and refreshCrystalCounts,
     * which write into them. handler and showImeTask are only used from click paths, so assigning
     * them after bindListeners is enough.
     */
    public GiftMainPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.engagement_gift_main, this, true);
        bindViews();
        bindListeners();
        handler = new Handler(Looper.getMainLooper());
        showImeTask = new Runnable() {
            @Override
            public void run() {
                ImeUtil.showSoftInput(inputEdit);
            }
        };

        showTarget(0);
        setCount(1);
        refreshCrystalCounts();
    }

    /**
     * Reads both balances from PersonModel on each call; it runs on construction, on show and
     * after every consume result.
     */
    public void refreshCrystalCounts() {
        PersonModel personModel = VLApplication.instance().getModel(PersonModel.class);
        whiteCrystalText.setText(getResources().getString(R.string.engagement_white_crystal_format,
                personModel.getCrystalCount(Types.TCurrencyType.ECurrencyWhiteCrystal)));
        purpleCrystalText.setText(getResources().getString(R.string.engagement_purple_crystal_format,
                personModel.getCrystalCount(Types.TCurrencyType.ECurrencyPurpleCrystal)));
    }

    /**
     * INVISIBLE hides the pager while keeping its layout space.
     */
    private void hide() {
        setVisibility(View.INVISIBLE);
    }

    private void bindViews() {
        whiteCrystalText = (TextView) findViewById(R.id.engagement_gift_main_white_crystal_text);
        purpleCrystalText = (TextView) findViewById(R.id.engagement_gift_main_purple_crystal_text);
        countText = (TextView) findViewById(R.id.engagement_gift_main_count_text);

        targetAdapter = new GiftTargetAdapter(getContext());
        personText = (TextView) findViewById(R.id.engagement_gift_main_person_text);
        sendButton = (Button) findViewById(R.id.engagement_gift_main_send);

        giftViewPager = (GiftViewPager) findViewById(R.id.engagement_gift_main_giftViewPager);

        contentAnimator = (ViewAnimator) findViewById(R.id.engagement_gift_main_animator);

        inputEdit = (EditText) findViewById(R.id.engagement_gift_main_input_edit);
        bottomBar = findViewById(R.id.engagement_gift_main_bottom_bar);
    }

    private void bindListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendGift returns false only when no gift is selected or the chosen guest seat is
                // empty. In every other case the pager hides, including while a send request is
                // still pending.
                if(sendGift()) {
                    hide();
                }
            }
        });

        findViewById(R.id.engagement_gift_main_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        countText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popups need a window token to show, so a click while the view is detached does
                // nothing.
                if(GiftMainPager.this.getWindowToken() != null) {
                    showAmountPopup();
                }
            }
        });

        personText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GiftMainPager.this.getWindowToken() != null) {
                    showPersonPopup();
                }
            }
        });

        findViewById(R.id.engagement_gift_main_white_crystal).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 is handled as logged out: the join status is set before going to login
                // instead of to the crystal page.
                if(PreLoginModel.getState() == 0) {
                    getModel(PreLoginModel.class).setJoinStatus(2);
                    Navigator.INSTANCE.toLogin(v.getContext());
                } else {
                    Navigator.INSTANCE.toWhiteCrystalPage(v.getContext());
                }
            }
        });

        findViewById(R.id.engagement_gift_main_purple_crystal).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PreLoginModel.getState() == 0) {
                    getModel(PreLoginModel.class).setJoinStatus(2);
                    Navigator.INSTANCE.toLogin(v.getContext());
                } else {
                    Navigator.INSTANCE.toPurpleCrystalPage(v.getContext());
                }
            }
        });


        findViewById(R.id.engagement_gift_main_input_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
            }
        });

        findViewById(R.id.engagement_gift_main_input_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                int count = 1;
                // parseInt fails on empty text and on numbers beyond the int range. For example,
                // "99999999999" has 11 characters and becomes 1314, while "" becomes 1.
                try {
                    count = Integer.parseInt(inputEdit.getText().toString());
                } catch(NumberFormatException ex) {
                    // too long to parse means a large number, otherwise fall back to the minimum
                    count =  (FP.length(inputEdit.getText().toString()) < 4) ? 1 : 1314;
                }
                // Math.min caps large values, and setCount also raises 0 or negatives to 1; "2000"
                // ends as 1314 and "0" ends as 1.
                setCount(Math.min(count, 1314));
            }
        });
    }

    private void showPersonPopup() {
        // Built once on first use and reused afterwards; its item listener selects the tapped
        // target and then dismisses the popup.
        if(personPopup == null) {
            ListView popupLv = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.engagement_gift_listview, null, false);

            popupLv.setAdapter(targetAdapter);
            popupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showTarget(position);
                    personPopup.dismiss();
                }
            });

            personPopup = new PopupWindow(popupLv);

            // A background together with outside-touchable and focusable lets a touch outside the
            // popup dismiss it.
            personPopup.setBackgroundDrawable(new ColorDrawable(0));
            personPopup.setWidth(getResources().getDimensionPixelSize(R.dimen.engagement_gift_person_list_width));
            personPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            personPopup.setOutsideTouchable(true);
            personPopup.setFocusable(true);
        }
        // Centres the popup over personText: with left 100, text width 200 and popup width 160, x
        // = 100 + (200 - 160) / 2 = 120. y lifts it 3 px past the bottom bar's height, measured up
        // from the window bottom under Gravity.BOTTOM.
        int x = personText.getLeft() + (personText.getWidth() - personPopup.getWidth()) / 2;
        int y = bottomBar.getHeight() + 3;
        // A failure to show the popup is logged rather than thrown to the click handler.
        try {
            personPopup.showAtLocation(bottomBar, Gravity.LEFT|Gravity.BOTTOM, x, y);
        } catch (Exception e) {
            SLog.e("Gift", e.toString());
        }
    }

    private void showAmountPopup() {
        if(giftAmountPopup == null) {
            ListView popupLv = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.engagement_gift_listview, null, false);

            popupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 is the amount-0 "other" entry, which opens the manual input page
                    // instead of setting a count.
                    if(position == 0) {
                        showInput();
                    } else {
                        GiftAmount giftAmount = (GiftAmount) parent.getAdapter().getItem(position);
                        if(giftAmount != null && giftAmount.amount > 0) {
                            setCount(giftAmount.amount);
                        }
                    }

                    giftAmountPopup.dismiss();
                }
            });
            popupLv.setAdapter(new AmountAdapter());

            giftAmountPopup = new PopupWindow(popupLv);

            giftAmountPopup.setBackgroundDrawable(new ColorDrawable(0));
            giftAmountPopup.setWidth(getResources().getDimensionPixelSize(R.dimen.engagement_gift_amount_list_width));
            giftAmountPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            giftAmountPopup.setOutsideTouchable(true);
            giftAmountPopup.setFocusable(true);
        }
        // Left-aligned with countText and placed just above the bottom bar, like the person popup.
        int x = countText.getLeft();
        int y = bottomBar.getHeight() + 3;
        try {
            giftAmountPopup.showAtLocation(bottomBar, Gravity.LEFT|Gravity.BOTTOM, x, y);
        } catch (Exception e) {
            SLog.e("Gift", e.toString());
        }
    }

    private final Handler handler;

    // shows the keyboard once the input page is displayed
    private final Runnable showImeTask;

    /**
     * Drops a pending keyboard task, so leaving the input page within 200 ms of opening it does
     * not raise the keyboard later.
     */
    private void hideInput() {
        ImeUtil.hideSoftInput(inputEdit);
        contentAnimator.setDisplayedChild(0);
        handler.removeCallbacks(showImeTask);
    }

    private void showInput() {
        contentAnimator.setDisplayedChild(1);
        // The keyboard is requested 200 ms after switching to child 1, the input page.
        handler.postDelayed(showImeTask, 200);
    }

    static class AmountAdapter extends BaseAdapter<GiftAmount> {
        /**
         * Shared by all adapter instances. The order sets the popup rows, and position 0 must stay
         * the amount-0 entry that showAmountPopup treats as manual input.
         */
        private static final List<GiftAmount> amounts = Arrays.asList(
                new GiftAmount(0, R.string.engagement_gift_amount_other),
                new GiftAmount(1314, R.string.engagement_gift_amount_1314),
                new GiftAmount(999, R.string.engagement_gift_amount_999),
                new GiftAmount(520, R.string.engagement_gift_amount_520),
                new GiftAmount(188, R.string.engagement_gift_amount_188),
                new GiftAmount(66, R.string.engagement_gift_amount_66),
                new GiftAmount(30, R.string.engagement_gift_amount_30),
                new GiftAmount(10, R.string.engagement_gift_amount_10),
                new GiftAmount(1, R.string.engagement_gift_amount_1)
        );

        public AmountAdapter() {
            setItems(amounts);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.engagement_gift_amount_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.numberText = (TextView) convertView.findViewById(R.id.engagementGiftAmountItemNum);
                holder.labelText = (TextView) convertView.findViewById(R.id.engagementGiftAmountItemText);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            GiftAmount item = getItem(position);
            // Rows are recycled, so labelText visibility is set in both branches. The amount-0 row
            // shows only its label, placed in numberText.
            if(holder != null && item != null) {
                if(item.amount > 0) {
                    holder.numberText.setText(String.valueOf(item.amount));
                    holder.labelText.setText(item.labelResId);
                    holder.labelText.setVisibility(View.VISIBLE);
                } else {
                    holder.numberText.setText(item.labelResId);
                    holder.labelText.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        static class ViewHolder {
            TextView numberText;

            TextView labelText;
        }
    }

    static class GiftAmount {
        int amount;
        int labelResId;

        public GiftAmount(int amount, int labelResId) {
            this.amount = amount;
            this.labelResId = labelResId;
        }
    }

    /**
     * Nine targets: the host at position 0, then guests 1 to 8, which matches the targetPosition -
     * 1 seat lookup in sendGift.
     */
    static class GiftTargetAdapter extends BaseAdapter<String> {
        public GiftTargetAdapter(Context context) {
            List<String> items = new ArrayList<String>();
            items.add(context.getString(R.string.engagement_gift_target_host));
            for(int i = 1; i < 9; i++) {
                items.add(context.getString(R.string.engagement_gift_target_guest_format, i));
            }
            setItems(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.engagement_gift_target_item, parent, false);
            }

            // The item layout is a bare TextView, so the row itself is cast.
            TextView textView = (TextView) convertView;
            textView.setText(getItem(position));
            return convertView;
        }

    }

    /**
     * Public entry point for preselecting a target; for example, position 3 selects the third
     * guest.
     */
    public void selectTarget(int position) {
        showTarget(position);
    }

    private void showTarget(int position) {
        String target = targetAdapter.getItem(position);
        // When getItem yields null, personText and targetPosition stay as they were and a debug
        // assertion fires.
        if(target != null) {
            personText.setText(target);
            targetPosition = position;
        } else {
            VLDebug.assertTrue(false);
        }
    }

    /**
     * Clamps to 1..1314 before display, so countText and giftCount always agree: 5000 becomes 1314
     * and -3 becomes 1.
     */
    private void setCount(int count) {
        if(count > 1314) {
            count = 1314;
        } else if(count < 1) {
            count = 1;
        }
        countText.setText(String.valueOf(count));
        giftCount = count;
    }

    /**
     * Returns whether the pager should close. When the user is logged out (state 0), it opens
     * login and still returns true.
     */
    private boolean sendGift() {
        boolean success = true;
        if(PreLoginModel.getState() == 0) {
            Navigator.INSTANCE.toLogin(getContext());
        } else {
            Types.PropInfo propInfo = giftViewPager.getSelectedGift();
            if(propInfo == null) {
                showMessageRes(R.string.engagement_send_gift_not_selected);
                success = false;
            } else {
                boolean isSendToHost = (targetPosition == 0);
                EngagementModel engagementModel = VLApplication.instance().getModel(EngagementModel.class);
                Types.SActivityKeyInfo keyInfo = engagementModel.getKeyInfo();
                // For a guest, 0 is a placeholder that the seat lookup replaces; if 0 remains, no
                // guest sits in that seat.
                long target = isSendToHost ? targetUid : 0;

                // guest targets are listed after the host, so seat position is targetPosition - 1
                if(!isSendToHost) {
                    for(Types.SGuestSeatInfo guest : keyInfo.guestSeatInfo) {
                        if(guest.position == targetPosition - 1) {
                            target = guest.uid;
                            break;
                        }
                    }
                    if(target == 0) {
                        showMessageRes(R.string.engagement_send_gift_no_person);
                        return false;
                    }
                }

                // A send needs a host uid from show() and a started activity; otherwise the user
                // is told the activity has not started.
                if(targetUid != 0 && keyInfo.activityStatus == Types.TActivityStatus.EActivityStarted) {

                    // If the compere has changed since show(), a message is shown and nothing is
                    // sent.
                    if(targetUid != keyInfo.compereInfo.uid) {
                        showMessageRes(R.string.engagement_send_gift_compere_changed);
                    } else {
                        StatisticsLogic.getInstance().reportEvent("v2_GiftButton_Show");
                        // The handler is owned by this view, so cancelRequests drops its callback.
                        // The count, gift id and targetPosition are passed as they stand.
                        engagementModel.sendGift(target, propInfo.propsId, giftCount, targetPosition, new VLResHandler(this){

                            @Override
                            protected void onComplete(boolean isSuccess) {
                                // A failed request shows nothing here. A successful one carries
                                // either a consume result or data that needs pay confirmation.
                                if(isSuccess) {
                                    if(getData() instanceof Types.TConsumeAndUseResult) {
                                        handleConsumeResult((Types.TConsumeAndUseResult) getData());
                                    } else if(getData() instanceof GiftPayConfirmData) {
                                        handleGiftPayConfirm((GiftPayConfirmData) getData());
                                    } else {
                                        VLDebug.assertTrue(false);
                                    }
                                }
                            }

                            public void handleConsumeResult(Types.TConsumeAndUseResult res) {
                                // Every outcome, success included, ends by refreshing the crystal
                                // balances below the switch.
                                switch(res) {
                                    case EConsumeResultSucess:
                                        break;
                                    case EConsumeResultNotEnoughBalance:
                                        showNotEnoughBalance();
                                        break;
                                    case EConsumeResultConsumeConfirmNeed:
                                        VLDebug.assertTrue(false);
                                        break;
                                    case EConsumeResultNoOrNotEnoughAmount:
                                        showMessageRes(R.string.engagement_send_gift_not_enough_amount);
                                        break;
                                    case EConsumeResultPropsOnlyUsedByPackage:
                                        showMessageRes(R.string.engagement_send_gift_only_used_by_package);
                                        break;
                                    default:
                                        showMessage(GiftMainPager.this.getContext().getString(R.string.engagement_send_gift_failure_format, res.getValue()));
                                        SLog.e("Gift", "unknown send gift result: %s", res.toString());
                                        break;
                                }
                                refreshCrystalCounts();
                            }

                            public void handleGiftPayConfirm(GiftPayConfirmData data) {
                                // Hands this same handler on, so the confirm calls in
                                // EngagementModel receive it as their callback.
                                confirmPay(data,this);
                            }
                        });
                    }
                } else {
                    showMessageRes(R.string.engagement_send_gift_not_started);
                }

            }
        }
        return success;
    }


    /**
     * The option order in titleResIds defines the indices checked below: 0 pays without further
     * reminders, 1 pays and keeps reminding, and 2 (deny), like any other index, does nothing.
     */
    private void confirmPay(final GiftPayConfirmData data, final VLResHandler h) {
        SelectDialog dialog = new SelectDialog(getContext());
        ArrayList<Object> titleResIds = new ArrayList<Object>();
        titleResIds.add(R.string.engagement_gift_pay_confirm_no_more_remind);
        titleResIds.add(R.string.engagement_gift_pay_confirm_need_remind);
        titleResIds.add(R.string.engagement_gift_pay_deny);
        dialog.display(data.displayMessage, titleResIds, new VLResHandler() {
            @Override
            protected void onComplete(boolean isSuccess) {
                // the second element is the index of the chosen option
                switch((Integer) ((Object[])getData())[1]) {
                    case 0:
                        confirmPayWithoutRemind(data, h);
                        break;
                    case 1:
                        confirmPayWithRemind(data, h);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    private void confirmPayWithRemind(GiftPayConfirmData data, VLResHandler h) {
        EngagementModel engagementModel = VLApplication.instance().getModel(EngagementModel.class);
        engagementModel.confirmPayWithRemind(data, h);
    }

    private void confirmPayWithoutRemind(GiftPayConfirmData data, VLResHandler h) {
        EngagementModel engagementModel = VLApplication.instance().getModel(EngagementModel.class);
        engagementModel.confirmPayWithoutRemind(data, h);
    }
    /**
     * Offers cancel or a jump to recharge; both buttons close the box first.
     */
    private void showNotEnoughBalance() {
        final MessageBox messageBox = new MessageBox(getContext());
        messageBox.setText(R.string.engagement_send_gift_not_enough_balance);
        messageBox.setButtons(R.string.common_cancel, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            messageBox.hideMsgBox();
                    }
                },
                R.string.engagement_gift_charge, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageBox.hideMsgBox();
                        Navigator.INSTANCE.toRecharge(v.getContext());

                    }
                });
        messageBox.showMsgBox();
    }

    private void showMessage(String message) {
        final MessageBox messageBox = new MessageBox(getContext());
        messageBox.setText(message);
        messageBox.setButton(getContext().getString(R.string.common_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageBox.hideMsgBox();
            }
        });
        messageBox.showMsgBox();
    }

    /**
     * Same as showMessage, but resolves a string resource first.
     */
    private void showMessageRes(int messageResId) {
        final MessageBox messageBox = new MessageBox(getContext());
        messageBox.setText(getContext().getString(messageResId));
        messageBox.setButton(getContext().getString(R.string.common_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageBox.hideMsgBox();
            }
        });
        messageBox.showMsgBox();
    }

    public void setGifts(List<Types.PropInfo> gifts) {
        giftViewPager.setGifts(gifts);
    }

    /**
     * Must be called before sending: it stores the host uid used for host gifts and the compere
     * check, then shows the pager with fresh balances.
     */
    public void show(long targetUid) {
        this.targetUid = targetUid;
        setVisibility(View.VISIBLE);
        refreshCrystalCounts();
    }
}
