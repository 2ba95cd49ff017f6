/*
 * Shows the user's revenue account on a profit-exchange screen and sends each withdrawal tap to a
 * confirm box, toast, web dialog, binding page, sign-contract dialog or real-name page. onCreate
 * binds the views, registers the activity with NotificationCenter and starts the revenue and
 * family-URL queries, whose callbacks fill the screen. onQueryUserSignContract stores the phone,
 * sign and certification flags and, when phone and sign are both set, runs loadMonthStatus. That
 * query sets resultCode, toastMessage, exchangeUrl and the exchange button's label. The label then
 * decides whether a tap goes to handleExchangeClick or onExchangeAction.
 */
package com.duowan.makefriends.exchange;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.web.JavascriptProxy;
import com.duowan.makefriends.dialog.DialogHelper;
import com.duowan.makefriends.exchange.data.AccountRevenueData;
import com.duowan.makefriends.exchange.eventargs.OnRequestDayWithdrawSwitch_EventArgs;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.realnameauth.RealNameAuthModel;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomUserModelCallback;

public class ProfitExchangeActivity extends MakeFriendsActivity implements View.OnClickListener, Callback.QueryRevenue, Callback.QueryUserSignContractCallback,
        IExchangeCallbacks.OnRequestDayWithdrawSwitch {

    private static final String TAG = "ProfitExchangeActivity";
    /**
     * Result codes from queryMonthStatus, matched in loadMonthStatus and handleExchangeClick: 1
     * opens a confirm box, -14 and -19 toast the server message, and -18 opens exchangeUrl in a
     * web dialog.
     */
    private final int codeConfirm = 1;

    private final int codeToastNotEnough = -14;

    private final int codeDialog = -18;

    private final int codeToastOther = -19;

    /**
     * Written only by loadMonthStatus, and only when the result is 1 or -14 and the returned url
     * is non-empty; otherwise it keeps its previous value.
     */
    private String exchangeUrl = "";
    private String toastMessage ="";

    /**
     * Starts at 0, which matches no case in handleExchangeClick, so a month-apply tap does nothing
     * until queryMonthStatus has answered.
     */
    private int resultCode = 0;

    private LinearLayout nowExchangeLayout;
    private LinearLayout monthExchangeLayout;
    private TextView moneyCountText;
    private TextView totalRedDiamondCountText;
    private TextView lastDayRedDiamondCountText;
    private TextView commissionText;
    private Button exchangeMoneyButton;
    private TextView lastGetedMoneyText;
    private TextView rateText;

    private View redDotIcon;
    private TextView tipText;

    private AccountRevenueData accountRevenueData;

    private SmallRoomUserModelCallback.SendQueryFamilyCallback familyQueryCallback;
    private View profitRecordView;
    private View familyManagerView;
    private String familyUrl;

    /**
     * All three flags stay false until onQueryUserSignContract runs, so an earlier tap takes the
     * no-phone branch of onExchangeAction.
     */
    private boolean hasUdbPhone = false;
    private boolean isSigned = false;
    private String signContractUrl;
    private boolean isCertified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
        setContentView(R.layout.profit_exchange_activity);
        MFTitle title = (MFTitle) findViewById(R.id.mf_title);
        title.setTitleWithColor(R.string.profit_exchange, R.color.white);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moneyCountText = (TextView) findViewById(R.id.tv_money_count);
        totalRedDiamondCountText = (TextView) findViewById(R.id.tv_total_red_diamond_count);
        lastDayRedDiamondCountText = (TextView) findViewById(R.id.tv_last_day_red_diamond_count);
        commissionText = (TextView) findViewById(R.id.tv_commission);
        exchangeMoneyButton = (Button) findViewById(R.id.btn_exchange_money);
        redDotIcon = findViewById(R.id.red_dot_icon);
        tipText = (TextView) findViewById(R.id.tv_tip);

        nowExchangeLayout = (LinearLayout) findViewById(R.id.layout_now_exchange);
        monthExchangeLayout = (LinearLayout) findViewById(R.id.layout_month_exchange);
        nowExchangeLayout.setOnClickListener(this);
        monthExchangeLayout.setOnClickListener(this);

        rateText = (TextView) findViewById(R.id.tv_rate);

        View giftExchangeList = findViewById(R.id.tv_gift_exchange_list);
        giftExchangeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.INSTANCE.toGiftExchangeList(ProfitExchangeActivity.this);
            }
        });

        View exchangeDiamondsButton = findViewById(R.id.btn_exchange_diamonds);
        exchangeDiamondsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(ProfitExchangeActivity.this)) {
                    MFToast.showErrorToast(ProfitExchangeActivity.this, getString(R.string.network_not_available));
                    return;
                }
                Navigator.INSTANCE.toExchangeDiamonds(ProfitExchangeActivity.this);
            }
        });

        exchangeMoneyButton = (Button) findViewById(R.id.btn_exchange_money);
        exchangeMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preferences file is named after the current uid, so the IF_MONTH_SUCCESS
                // flag is kept per account and loadMonthStatus compares it against the same file.
                SharedPreferences sp = MakeFriendsApplication.instance().getSharedPreferences(Long.toString(NativeMapModel.myUid()), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Any tap on the button clears the red dot; loadMonthStatus may show it again on
                // its next answer.
                if(redDotIcon != null && redDotIcon.getVisibility() == View.VISIBLE){
                    redDotIcon.setVisibility(View.GONE);
                }
                // The label equals money_apply_txt only after loadMonthStatus saw result 1 or -14,
                // so the label stands for the last month status. The stored true/false records
                // which path the user last took.
                if(exchangeMoneyButton.getText().equals(getResources().getString(R.string.money_apply_txt))){
                    editor.putBoolean("IF_MONTH_SUCCESS", true);
                    editor.apply();
                    XunHunStatistics.reportMonthQueryClick();
                    handleExchangeClick(v);
                }else{
                    editor.putBoolean("IF_MONTH_SUCCESS", false);
                    editor.apply();
                    StatisticsLogic.getInstance().reportEvent("v3.0_Getprofit_Profit");
                    onExchangeAction();
                }
            }
        });

        // This assigns lastGetedMoneyText, which showRevenue writes to, so it has to run before
        // revenue data can arrive.
        setupProfitRecordView();

        loadRevenueInfo();
        refreshFamilyManager();
        ProfitModel model = getModel(ProfitModel.class);
        // The starting visibility comes from the model's current flag; later changes arrive
        // through onRequestDayWithdrawSwitch.
        if(model.isDayWithDrawHidden()){
            nowExchangeLayout.setVisibility(View.GONE);
        }else{
            nowExchangeLayout.setVisibility(View.VISIBLE);
        }
    }

    //收到WithDrawSwitch通知
    @Override
    public void onRequestDayWithdrawSwitch(OnRequestDayWithdrawSwitch_EventArgs args){
        handleDayWithdrawSwitch(args);
    }

    /**
     * Hides the instant-withdraw entry when the event reports hidden and shows it otherwise,
     * matching the check in onCreate.
     */
    private void handleDayWithdrawSwitch(OnRequestDayWithdrawSwitch_EventArgs arg){

        if(arg.getHidden()){
            nowExchangeLayout.setVisibility(View.GONE);
        }else{
            nowExchangeLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Acts on the resultCode and toastMessage stored by the last month-status answer; codes not
     * listed, including the initial 0, fall through with no action.
     */
    private void handleExchangeClick(final View view){
        switch (this.resultCode)
        {
            case codeConfirm:
                final MessageBox messageBox = new MessageBox(view.getContext());
                String message = getResources().getString(R.string.exchange_to_money_confirm);
                messageBox.setMessage(message);
                messageBox.setButtons(R.string.conform, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button opens exchangeUrl, which already carries the
                                // web token appended in loadMonthStatus.
                                Navigator.INSTANCE.toWebPage(ProfitExchangeActivity.this, exchangeUrl);
                                messageBox.dismiss();
                            }
                        },
                        R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageBox.dismiss();
                            }
                        });
                messageBox.show();
                break;
            case codeToastNotEnough:
            case codeToastOther:
                Toast.makeText(this, this.toastMessage, Toast.LENGTH_SHORT).show();
                break;
            case codeDialog:
                // The dialog is shown only while the activity is resumed; a tap in any other state
                // is dropped and not queued.
                if(getActivityState() == VLActivity.ActivityState.ActivityResumed) {
                    DialogHelper.showWebDialog(this, this.exchangeUrl);
                }
                break;
        }
    }

    private void loadRevenueInfo() {
        ProfitModel model = getModel(ProfitModel.class);
        if (model != null) {
            model.queryAccountRevenueInfo();
        }
    }

    /**
     * Stores the answer in fields shared with handleExchangeClick and changes the button label,
     * which moves later taps between the two click paths.
     */
    private void loadMonthStatus(){
        NativeMapModel.queryMonthStatus(19, new NativeMapModelCallback.QueryMonthStatusCallback(){
            @Override
            public void queryMonthStatus(int result, long uid, String Msg, String url){
                SLog.info(TAG, "queryMonthStatus result:%d, uid:%d, Msg:%s, url:%s", result, uid, Msg, url);
                SharedPreferences sp = MakeFriendsApplication.instance().getSharedPreferences(Long.toString(NativeMapModel.myUid()), Context.MODE_PRIVATE);

                // Eligible means result 1 or -14. The dot shows when the stored click flag
                // disagrees with eligibility: for example, result 1 with a stored false, or result
                // -19 with a stored true left from an earlier month-apply tap.
                boolean ifCanExchange = (result == codeConfirm || result == codeToastNotEnough);
                boolean ifClicked = sp.getBoolean("IF_MONTH_SUCCESS", false);
                if(ifClicked != ifCanExchange && redDotIcon != null){
                    redDotIcon.setVisibility(View.VISIBLE);
                }

                toastMessage = Msg;
                resultCode = result;
                if (ifCanExchange){
                    tipText.setText(getResources().getString(R.string.exchange_red_diamond_tip));
                    exchangeMoneyButton.setText(getResources().getString(R.string.money_apply_txt));
                    if(url != null && !url.equals("")){
                        // The web token is added as a query string; for example, a url ending in
                        // /apply becomes /apply?xhWebToken=<token>.
                        exchangeUrl = url + String.format("?xhWebToken=%s", SdkWrapper.instance().getWebToken());
                    }
                }
                // For -19 and -18 the label goes back to profit_exchange_money, so the next tap
                // goes to onExchangeAction. Any other result, apart from 1 and -14, leaves tip and
                // label as they were.
                if(result == codeToastOther || result == codeDialog){
                    tipText.setText(getResources().getString(R.string.profit_exchange_more_tip));
                    exchangeMoneyButton.setText(getResources().getString(R.string.profit_exchange_money));
                }

            }
        });
    }

    /**
     * Removing the pending family callback stops a late answer from inflating or showing views on
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
        SmallRoomUserModel.removeCallback(familyQueryCallback);
    }

    /**
     * The family entry is hidden first and comes back only when the fresh query answers. Revenue
     * is reloaded on every return, for example after one of the web pages.
     */
    @Override
    protected void onResume() {
        if (familyManagerView != null) {
            familyManagerView.setVisibility(View.GONE);
        }
        refreshFamilyManager();
        loadRevenueInfo();
        super.onResume();
    }

    @Override
    public void onQueryRevenueSucc(AccountRevenueData data) {
        accountRevenueData = data;
        showRevenue(data);
    }

    private void showRevenue(AccountRevenueData data) {
        if (data != null) {
            // A null rmbAmount shows as "0.00". income is divided by 1000 before formatting, so
            // 12345 is passed as 12.345.
            moneyCountText.setText(data.rmbAmount == null ? "0.00" : data.rmbAmount);
            lastGetedMoneyText.setText(getString(R.string.profile_money_last_get, data.income / 1000f));
            totalRedDiamondCountText.setText(String.valueOf(data.account));
            commissionText.setText(getString(R.string.profit_today_tip, data.settleAmount));
            rateText.setText(getString(R.string.profile_money_rate, data.taxRate + "%"));
            if (data.pageNotice != null) {
                tipText.setText(data.pageNotice);
            }
        }
    }

    @Override
    public void onQueryRevenueFail(String errMsg) {
        ToastUtil.show(this, errMsg);
    }

    /**
     * Removes any callback still pending so only the newest query can update the view. The new
     * callback also unregisters itself on its first answer.
     */
    private void refreshFamilyManager() {
        if (familyQueryCallback != null) {
            SmallRoomUserModel.removeCallback(familyQueryCallback);
        }
        familyQueryCallback = new SmallRoomUserModelCallback.SendQueryFamilyCallback() {

            @Override
            public void sendQueryFamily(Types.TRoomResultType rst, String url) {
                SmallRoomUserModel.removeCallback(this);
                // A non-OK result or an empty url falls back to the fixed family list page, so the
                // entry is still shown and usable.
                if (rst == Types.TRoomResultType.kRoomResultTypeOk && !url.isEmpty()) {
                    familyUrl = url;
                } else {
                    SLog.error(TAG, "sendQueryFamily with result:%s, url:%s", rst.name(), url);
                    familyUrl = "http://page.portal.example/xh_family/family_list.html";
                }
                // The stub can be inflated only once; after that the view is kept in
                // familyManagerView and later answers just make it visible.
                if (familyManagerView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.viewstub_family_manager_area);
                    if (stub != null) {
                        View root = stub.inflate();
                        familyManagerView = root.findViewById(R.id.tv_family_manager);
                        familyManagerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!FP.empty(familyUrl)) {
                                    Navigator.INSTANCE.toWebPage(v.getContext(), familyUrl);
                                }
                            }
                        });
                    }
                }
                if (familyManagerView != null) {
                    familyManagerView.setVisibility(View.VISIBLE);
                }
            }

        };
        SmallRoomUserModel.sendQueryFamily(familyQueryCallback);
    }

    /**
     * Inflates the record stub only on the first call; it returns early if the stub is missing
     * from the layout.
     */
    private void setupProfitRecordView() {
        if (profitRecordView == null) {
            ViewStub statusViewStub = (ViewStub) findViewById(R.id.vs_profit_record);
            if (statusViewStub == null) return;
            View root;
            root = statusViewStub.inflate();
            profitRecordView = root.findViewById(R.id.tv_profit_record);

            // Looked up on the activity rather than on root, after inflation, so the view is found
            // wherever it sits in the hierarchy.
            lastGetedMoneyText = (TextView) findViewById(R.id.tv_last_geted_money);

            profitRecordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String rechargeTaskUrl = "http://page.portal.example/xh_family/income_record.html";
                    Navigator.INSTANCE.toWebPage(v.getContext(), rechargeTaskUrl);
                }
            });
        }
    }

    //用户签约信息查询回调
    @Override
    public void onQueryUserSignContract(boolean hasUdbPhone, String signContractUrl, boolean isSigned, boolean isCertified) {
        // Month status is queried only when a phone is bound and the contract is signed. Otherwise
        // resultCode stays at its current value and the button keeps its label.
        SLog.info(TAG, "onQueryUserSignContract hasUdbPhone="+hasUdbPhone+" sign=" + isSigned + " isCertified=" + isCertified + " url=" + signContractUrl);
        this.hasUdbPhone = hasUdbPhone;
        this.signContractUrl = signContractUrl;
        this.isSigned = isSigned;
        this.isCertified = isCertified;
        if (this.hasUdbPhone && this.isSigned) {
            loadMonthStatus();
        }
    }

    /**
     * Picks one of three paths from the stored flags. No bound phone leads to the binding page,
     * bound but unsigned leads to the sign-contract dialog, and signed leads to the real-name or
     * commission page.
     */
    private void onExchangeAction() {
        if (!this.hasUdbPhone) {
            // Without a phone, revenue data must be loaded so the balance can be checked; a tap
            // before it arrives only toasts.
            if (accountRevenueData == null) {
                Toast.makeText(this, R.string.data_load_try_later, Toast.LENGTH_SHORT).show();
                return;
            }
            SLog.info(TAG, "mAccountRevenueData.account" + accountRevenueData.account);
            // The balance must reach 100000 on this path; for example, an account of 99999 toasts
            // account_not_enough and stops.
            if (accountRevenueData.account < 100000f) {
                Toast.makeText(this, R.string.account_not_enough, Toast.LENGTH_LONG).show();
                return;
            }
            // The binding URL carries the app id, the current web token and the uid, and is opened
            // with JavascriptProxy exposed under the name external.
            String bindYunzhanghu = String.format("https://aq.account.example/p/mb/mob/m/index.do?appid=%s&busiurl=&action=1&ticket=%s&ticketType=0&ticketAppid=YOUR_TICKET_APP_ID&yyuid=%s&deviceId=",
                    MakeFriendsApplication.UDB_APP_ID, SdkWrapper.instance().getWebToken(), NativeMapModel.myUid());
            Navigator.INSTANCE.toWebPageWithJsProxy(this, bindYunzhanghu, JavascriptProxy.class.getName(), "external");
        } else {
            if (!this.isSigned) {
                if (accountRevenueData != null) {
                    SLog.info(TAG, "mAccountRevenueData.account" + accountRevenueData.account);
                }
                // Here the balance is checked only when data has loaded; with null data the
                // sign-contract dialog still opens.
                if (accountRevenueData != null && accountRevenueData.account < 100000f) {
                    Toast.makeText(this, R.string.account_not_enough, Toast.LENGTH_LONG).show();
                    return;
                }
                if(getActivityState() == VLActivity.ActivityState.ActivityResumed) {
                    DialogHelper.showWebDialog(this, this.signContractUrl);
                }
            } else {
                if (!this.isCertified) {
                    //未实名认证, 进入实名认证页面
                    startRealNameAuth();
                }else {
                    startRealNameAuthForWithdraw();
                }
            }
        }
    }

    /**
     * Request code 101 has no case in onActivityResult, so returning from this page triggers no
     * reload.
     */
    public void startRealNameAuth() {
        RealNameAuthModel.startRealNameAuth(this, 101, true);
    }

    public void startRealNameAuthForWithdraw(){
        // Request code 103 is the one onActivityResult handles.
        RealNameAuthModel.openCommissionPage(this, 103);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 103 is handled: result 502 skips the reload, and any other result reloads
        // revenue so the balance reflects the withdrawal page.
        switch (requestCode) {
            case 103:
                switch (resultCode) {
                    case 502:
                        break;
                    default:
                        loadRevenueInfo();
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shared listener for the two exchange layouts registered in onCreate; each is matched by
     * reference and opens its own wallet page.
     */
    @Override
    public void onClick(View view) {
        if(view == monthExchangeLayout){
            Navigator.INSTANCE.toWebPage(this, "https://web.wallet.example/instant_cash_withdrawals/index.html#/month_info");
        }else if(view == nowExchangeLayout){
            Navigator.INSTANCE.toWebPage(this, "https://web.wallet.example/instant_cash_withdrawals/index.html#/right_info");
        }
    }

}
