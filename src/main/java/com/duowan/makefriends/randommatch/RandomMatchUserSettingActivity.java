/*
 * Hosts the random-match profile settings screen, made of three delegates (title, basic info,
 * radio), each attached to its own FrameLayout. They are registered with a
 * RandomMatchDelegateManager built from the main-thread handler and the RandomMatchModel. The
 * handler routes three message codes back here: the title's left click, showing the radio section,
 * and opening the photo bottom sheet. Choosing take-photo or gallery in that sheet launches a
 * cropping photo activity with REQUEST_CODE_UPLOAD_HEAD, and activity results are handed to the
 * manager. Back presses go to the manager first, and person-info callbacks go to the basic-info
 * delegate.
 */
package com.duowan.makefriends.randommatch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.makefriends.photo.TakePhotoActivity;
import com.duowan.makefriends.randommatch.delegate.RandomMatchDelegateManager;
import com.duowan.makefriends.randommatch.delegate.RandomMatchUserBasicEditInfoDelegate;
import com.duowan.makefriends.randommatch.delegate.RandomMatchUserInfoEditTittleDelegate;
import com.duowan.makefriends.randommatch.delegate.RandomMatchUserRadioEditInfoDelegate;
import com.duowan.makefriends.randommatch.model.RandomMatchModel;
import com.duowan.makefriends.randommatch.view.RandomMatchFetchingPicBottomDialog;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

/**
 * 随机匹配用户设置界面
 */
public class RandomMatchUserSettingActivity extends MakeFriendsActivity implements
    Handler.Callback, PersonCallBack.OnPersonInfoListener, PersonCallBack.OnUpdatePersonInfoListener,
    RandomMatchFetchingPicBottomDialog.CallBack{

    /**
     * context must be an Activity, because it is cast so the screen can be started for a result
     * under requestCode.
     */
    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, RandomMatchUserSettingActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private RandomMatchUserBasicEditInfoDelegate basicEditDelegate;
    private RandomMatchUserRadioEditInfoDelegate radioEditDelegate;
    private RandomMatchUserInfoEditTittleDelegate titleDelegate;
    /**
     * Uses the main looper with this activity as the callback, so messages sent from any thread
     * are handled in handleMessage on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private RandomMatchModel model;

    @NonNull
    private RandomMatchDelegateManager delegateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.random_match_user_setting_activity);
        // The model is obtained before the manager is built, because the manager takes it in its
        // constructor; delegates are added only after the manager exists.
        model = getModel(RandomMatchModel.class);
        delegateManager = new RandomMatchDelegateManager(handler, model);
        initDelegates();
    }

    /**
     * Each delegate gets its container view before it is added to the manager, and delegates are
     * added in title, basic, radio order.
     */
    private void initDelegates(){
        titleDelegate = new RandomMatchUserInfoEditTittleDelegate(this);
        basicEditDelegate = new RandomMatchUserBasicEditInfoDelegate(this);
        radioEditDelegate = new RandomMatchUserRadioEditInfoDelegate(this);
        titleDelegate.attachView((FrameLayout) findViewById(R.id.random_match_userInfo_edit_title_layout));
        basicEditDelegate.attachView((FrameLayout) findViewById(R.id.random_match_user_basic_info_layout));
        radioEditDelegate.attachView((FrameLayout) findViewById(R.id.random_match_user_basic_radio_layout));
        delegateManager.addDelegate(titleDelegate);
        delegateManager.addDelegate(basicEditDelegate);
        delegateManager.addDelegate(radioEditDelegate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(delegateManager != null) delegateManager.resumeAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are removed, so none reach handleMessage after the delegates
        // are destroyed.
        delegateManager.destroyAll();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage run as well, per the
        // Handler.Callback contract. Codes other than the three below are ignored.
        switch (msg.what) {
            case RandomMatchConstants.SETTING_TITLE_AREA_LEFT_CLICK:
                exitIfUnhandled();
                break;
            case RandomMatchConstants.RANDOM_MATCH_ADD_RADIO_MESSAGE:
                refreshRadioInfo();
                break;
            case RandomMatchConstants.RANDOM_MATCH_TAKE_PIC_MESSAGE:
                handleTakePic();
                break;
            default:
                break;
        }
        return false;
    }

    private void handleTakePic(){
        showFetchingPicDialog();
    }

    /**
     * The title's left click acts like a back press: the screen finishes only when no delegate
     * consumes the event.
     */
    private void exitIfUnhandled() {
        boolean handled = delegateManager.dispatchBackPressed();
        if (!handled) {
            finish();
        }
    }

    private void refreshRadioInfo() {
        radioEditDelegate.show();
    }

    private void showFetchingPicDialog() {
        RandomMatchFetchingPicBottomDialog fragment = new RandomMatchFetchingPicBottomDialog();
        fragment.setCallBack(this);
        fragment.show(getSupportFragmentManager(), RandomMatchFetchingPicBottomDialog.class.getName());
    }

    // requestType: 1 拍照, 2 从相册选择
    private void startPhotoActivity(int requestType, boolean needCrop, int createCode) {
        // Any requestType other than 1 or 2 returns without launching anything. The crop flag is
        // passed as the "crop" extra.
        Intent intent = new Intent();
        if (requestType == 1) {
            intent.setClass(this, TakePhotoActivity.class);
        } else if (requestType == 2) {
            intent.setClass(this, SelectPhotoActivity.class);
        } else {
            return;
        }
        intent.putExtra("crop", needCrop);
        startActivityForResult(intent, createCode);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public boolean onItemClicked(int position) {
        // Position 3 is consumed without any action, 1 takes a photo and 2 picks from the gallery,
        // both with cropping. Any other position returns false.
        boolean handled = false;
        switch (position) {
            case 3:
                handled = true;
                break;
            case 1:
                startPhotoActivity(1, true,
                    RandomMatchConstants.REQUEST_CODE_UPLOAD_HEAD);
                handled = true;
                break;
            case 2:
                startPhotoActivity(2, true,
                    RandomMatchConstants.REQUEST_CODE_UPLOAD_HEAD);
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager receives each result, including the REQUEST_CODE_UPLOAD_HEAD result from the
        // photo activities.
        if(delegateManager != null){
            delegateManager.dispatchActivityResult( requestCode, resultCode,data);
        }
    }

    @Override
    public void onPersonInfo(Types.TResponseCode code, UserInfo info){
        if(basicEditDelegate != null) basicEditDelegate.onPersonInfoFetched(code, info);
    }

    @Override
    public void onUpdatePersonInfo(Types.TResponseCode code) {
        basicEditDelegate.onPersonUploadResult(code);
    }

    @Override
    public void onBackPressed() {
        // Delegates get the first chance at the back press; only an unhandled one falls through to
        // the default behavior.
        if (!delegateManager.dispatchBackPressed()) {
            super.onBackPressed();
        }
    }
}
