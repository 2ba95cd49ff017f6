/*
 * Drives the search phase of random matching: on creation it sends an enter-lobby request and
 * shows the search view, then routes the lobby response by status code. Status 0 stores the icon
 * URLs and asks for the user's own profile. When that profile arrives in handlePersonInfo while
 * searching, four avatar bitmaps are loaded in a background task and fed into a looping SVGA
 * animation. Every failure status shows a one-button dialog that leaves the lobby and finishes the
 * activity. The fields iconUrls, avatarPending and searchVisible carry state between these
 * asynchronous callbacks, and startSearchAnim reports its start and end to the shared handler.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.protocol.nano.FtsMatch;
import com.duowan.makefriends.dialog.DialogHelper;
import com.duowan.makefriends.dialog.DialogInterface;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.randommatch.IRandomMatchCallback;
import com.duowan.makefriends.randommatch.RandomMatchAnimManager;
import com.duowan.makefriends.randommatch.RandomMatchAnimationConfig;
import com.duowan.makefriends.randommatch.eventargs.MatchEnterLobbyResInfoEventargs;
import com.duowan.makefriends.randommatch.view.RandomMatchSearchView;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.NetWorkConnetChangedCallback;
import com.duowan.makefriends.vl.NetWorkConnetChanged_EventArgs;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zallanex.taskscheduler.Task;
import com.zallanex.taskscheduler.TaskScheduler;

import java.util.HashMap;
import java.util.Map;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

/**
 * 随机匹配搜索状态delegate
 */
public class RandomMatchSearchDelegate extends AbstractRandomMatchDelegate implements IRandomMatchCallback.OnMatchEnterLobbyResInfo,
        NetWorkConnetChangedCallback {

    /**
     * Set by show() and cleared by hide(). It gates avatar handling in handlePersonInfo and the
     * lobby re-entry after a network change.
     */
    private boolean searchVisible;

    /**
     * Assigned in createContentView; every view accessor below goes through it, so none may run
     * before the content view is created.
     */
    @NonNull
    private RandomMatchSearchView searchView;
    /**
     * The user's own portrait URL, or an empty string if the profile has none; it fills the fourth
     * avatar slot.
     */
    private String userAvatarUrl;
    /**
     * The last non-empty icon list from a status-0 lobby response, kept until the user's own
     * profile arrives.
     */
    private String[] iconUrls;
    /**
     * True from a status-0 response with icons until the user's own avatar has been merged in. It
     * keeps unrelated profile responses from restarting the animation, and onDestroy clears it so
     * a late response does nothing.
     */
    private boolean avatarPending;

    /**
     * Obtained in afterOnCreate from the hosting VLActivity; used only to request the user's own
     * profile.
     */
    private PersonModel personModel;
    /**
     * The current transition animation. It is replaced on each startSearchAnim and released in
     * onDestroy.
     */
    private RandomMatchAnimManager animManager;

    public RandomMatchSearchDelegate(Context context) {
        super(context);
    }

    @Override
    View createContentView() {
        searchView = new RandomMatchSearchView(context,null, 0);
        return searchView;
    }

    @Override
    void afterOnCreate(){
        // The cast requires the context to be a VLActivity. The model is fetched before enterLobby
        // so that a lobby response can already call requestPersonInfo.
        personModel = ((VLActivity)context).getModel(PersonModel.class);
        enterLobby();
        show();
    }

    public void leaveLobby(){
        model.sendMatchLeaveLobbyReq();
    }

    public void enterLobby(){
        model.sendMatchEnterLobbyReq();
    }

    @Override
    public int getTopMargin() {
        // The search content is offset by the same title_height dimension that the title delegate
        // reports as its height, so it starts below the title bar.
        return (int) context.getResources().getDimension(R.dimen.title_height);
    }

    /**
     * Reflects only show()/hide() visibility, not whether a lobby request is in flight.
     */
    public boolean isSearching() {
        return searchVisible;
    }

    @Override
    void onResume() {

    }

    /**
     * Any previous manager is released before a new one is made, so only one animation's callbacks
     * reach the handler.
     */
    public void startSearchAnim(RandomMatchAnimationConfig config) {
        SLog.i("RandomMatchSearchDelegate","startAnim");
        if(animManager != null){
            animManager.release();
            animManager = null;
        }
        animManager = new RandomMatchAnimManager(context);
        animManager.setAnimListener(new RandomMatchAnimManager.AnimListener() {
            @Override
            public void setAnimBeginCallback(RandomMatchAnimManager manager) {
                SLog.i("RandomMatchSearchDelegate","setAnimBeginCallback");
                // If the activity is finishing, the view changes are skipped, but the handler
                // message below is still sent.
                if(context != null && !((Activity)context).isFinishing()){
                    setBottomLayerVisible(false);
                }
                if(handler != null){
                    // Message 13 tells the handler's owner that the transition has begun.
                    handler.sendEmptyMessage(13);
                }
            }

            @Override
            public void setAnimEndCallBack(RandomMatchAnimManager manager) {
                SLog.i("RandomMatchSearchDelegate","setAnimEndCallBack");
                if(context != null && !((Activity)context).isFinishing()){
                    // On end, the search view is hidden, the bottom layer is restored, and the
                    // SVGA view's translation and scale are reset to identity.
                    hide();
                    setBottomLayerVisible(true);
                    View svgaView = getSvgaView();
                    if(svgaView != null){
                        svgaView.setTranslationX(0);
                        svgaView.setTranslationY(0);
                        svgaView.setScaleX(1);
                        svgaView.setScaleY(1);
                    }
                }
                if(handler != null){
                    // Message 14 signals that the transition finished, whether or not the view
                    // reset above ran.
                    handler.sendEmptyMessage(14);
                }
            }
        });
        // The config must be set before startAnim, which uses it.
        animManager.setAnimConfig(config);
        animManager.startAnim();
    }

    @Nullable
    public View getPlaceHolderView(){
        return searchView.getPlaceHolderView();
    }

    private void setBottomLayerVisible(boolean visibility){
        searchView.setBottomLayerVisibility(visibility);
    }

    @Nullable
    public SVGAImageView getSvgaView(){
        return searchView.getSvgaView();
    }

    @Override
    void onDestroy() {
        super.onDestroy();
        if(animManager != null){
            animManager.release();
        }
        // Clearing the flag stops a profile response that arrives after destruction from starting
        // the SVGA.
        avatarPending = false;
        clearSearchSvga();
    }

    private void setTip(String tip){
        searchView.setTip(tip);
    }

    /**
     * Does nothing if the SVGA view is absent. The raw resource is parsed in a Runnable handed to
     * TaskScheduler.a, and the finished entity is applied to the view in a Runnable handed to
     * TaskScheduler.b. Parse errors are ignored and exceptions are only logged.
     */
    public void playSearchSvga(final int resId , final HashMap<String, Bitmap> bitmapHashMap, final SVGACallback callback){
        final SVGAImageView imageView = getSvgaView();
        if(imageView != null ){
            getSvgaView().clearAnimation();
            SLog.i("RandomMatchSearchDelegate","->startSearchSvga");
            final SVGAParser parser = new SVGAParser(context);
            TaskScheduler.a(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The resource id as a string serves as the parser's cache key.
                        parser.parse(context.getResources().openRawResource(resId), ""+resId, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onComplete(final SVGAVideoEntity svgaVideoEntity) {
                                try {
                                    TaskScheduler.b(new Runnable() {
                                        @Override
                                        public void run() {
                                            SLog.i("RandomMatchSearchDelegate","startSearchSvga onComplete");
                                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                            // Each map key names an image slot in the SVGA, and
                                            // its bitmap replaces that slot's picture. A null or
                                            // empty map plays the animation unchanged.
                                            if(!FP.isEmpty(bitmapHashMap)) {
                                                for (Map.Entry<String, Bitmap> entry : bitmapHashMap.entrySet()) {
                                                    dynamicEntity.setDynamicImage(entry.getValue(), entry.getKey());
                                                }
                                            }
                                            // Keeping the last frame after stop, with loops set to
                                            // 0, makes the animation repeat until clearSearchSvga
                                            // stops it.
                                            imageView.setClearsAfterStop(false);
                                            imageView.setCallback(callback);
                                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                            imageView.setImageDrawable(drawable);
                                            imageView.setLoops(0);
                                            imageView.startAnimation();
                                        }
                                    });
                                } catch (Throwable e) {
                                    SLog.e("RandomMatchSearchDelegate", "playSvgaAsync error " + e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        SLog.e("RandomMatchSearchDelegate","playSvgaAsync error " + e);
                    }
                }
            });

        }

    }


    @Override
    public void onMatchEnterLobbyResInfo(MatchEnterLobbyResInfoEventargs eventArgs) {
        handleEnterLobbyRes(eventArgs);
    }

    private void handleEnterLobbyRes(MatchEnterLobbyResInfoEventargs eventArgs){
        // A null response is ignored. Statuses 0–7 are handled, and any other value does nothing.
        final FtsMatch.PMatchEnterLobbyRes enterLobbyRes = eventArgs.response;
        if(enterLobbyRes != null){
            String statusWords = enterLobbyRes.getStatusWords();
            int rank = enterLobbyRes.getRank();
            int status = enterLobbyRes.getStatus();
            SLog.i("RandomMatchSearchDelegate","onReceiveEnterLobbyRes status：" + status);
            // Status 0 means the user is queued: the tip shows the rank as text, and non-empty
            // status words are posted to the handler as message 12.
            if(0 == status){
                handleSvgaUserAvatar(enterLobbyRes.iconUrls);
                setTip(String.valueOf(rank));
                if(!TextUtils.isEmpty(statusWords)){
                    sendStringMessage(statusWords, 12);
                }
            }else if(1 == status){
                showClosedRoomDialog(statusWords);
            }else if(2 == status){
                showLockedRoomDialog(statusWords);
            }else if(3 == status){
                showNoSeatDialog(statusWords);
            }else if(4 == status){
                handleTooFast(statusWords);
            }else if(5 == status){
                showRadioForbidDialog(statusWords);
            }else if(6 == status){
                showNumLimitDialog(statusWords);
            }else if(7 == status){
                handleNoExistRoom(statusWords);
            }
        }
    }

    /**
     * Used for status 7. When the server text is empty, the built-in message is used instead; the
     * empty cancel label leaves only the confirm button.
     */
    private void handleNoExistRoom(String str){
        SLog.i("RandomMatchSearchDelegate","handleStatusNoExistRoomEvent");
        if(TextUtils.isEmpty(str)){
            str = "房间不存在";
        }
        String ok = context.getResources().getString(R.string.random_match_dialog_yes);
        String cancel = "";
        DialogHelper.showRandomMatchDialog((FragmentActivity) context, true, str, ok ,cancel, context.getResources().getColor(R.color.random_match_dialog_black), 0, context.getResources().getColor(R.color.random_match_dialog_content_gray),
                new DialogInterface.ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClicked(int i) {
                // The lobby is left before the activity finishes, so the server drops the user
                // from the queue. The same pattern follows in every failure dialog.
                model.sendMatchLeaveLobbyReq();
                if(!((Activity) context).isFinishing()){
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onNegativeButtonClicked(int i) {

            }
        });
    }


    /**
     * Used for status 4, with the same leave-and-finish confirm action as the other failure
     * dialogs.
     */
    private void handleTooFast(String str){
        SLog.i("RandomMatchSearchDelegate","handleStatusTooFastEvent");
        if(TextUtils.isEmpty(str)){
            str = "操作频繁，请稍后再试!";
        }
        String ok = context.getResources().getString(R.string.random_match_dialog_yes);
        String cancel = "";
        DialogHelper.showRandomMatchDialog((FragmentActivity) context, true, str,
                ok,
                cancel, context.getResources().getColor(R.color.random_match_dialog_black), 0, context.getResources().getColor(R.color.random_match_dialog_content_gray),
                new DialogInterface.ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClicked(int i) {
                model.sendMatchLeaveLobbyReq();
                if(!((Activity) context).isFinishing()){
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onNegativeButtonClicked(int i) {

            }
        });

    }


    /**
     * 取前四个头像URL，并将最后一位替换为自己的头像URL。
     */
    private String[] buildIconUrls(String userIconUrl, String[] iconUrls) {
        // Always returns four entries. For example, [a,b,c,d,e] with own url u gives [a,b,c,u],
        // and [a,b] gives [a,b,null,u]. This fixed length is what lets showSearchSvga pass its
        // check of exactly four URLs.
        final int size = iconUrls.length;
        String[] newIconUrls = new String[4];
        for (int i = 0; i < size ; i++) {
            if (i < 4) {
                newIconUrls[i] = iconUrls[i];
            }
        }
        // The last slot is overwritten even when the server supplied a fourth URL.
        newIconUrls[3] = userIconUrl;
        return newIconUrls;
    }

    private void handleSvgaUserAvatar(String[] url){
        SLog.i("RandomMatchSearchDelegate","handleSvgaUserAvatarEvent");
        // An empty or null list stores nothing and leaves avatarPending as it was, so no avatar
        // animation follows.
        if (FP.isEmpty(url)) {
            SLog.i("RandomMatchSearchDelegate","handleSvgaUserAvatarEvent empty");
        } else {
            SLog.i("RandomMatchSearchDelegate","handleSvgaUserAvatarEvent iconUrls size : " + url.length);
            this.iconUrls = url;
            this.avatarPending = true;
            XunHunStatistics.reportRandomMatch("1031");
            // The chain continues in handlePersonInfo once the profile for this uid comes back.
            requestPersonInfo(NativeMapModel.myUid());
        }
    }

    private void sendStringMessage(String msg, int what){
        sendMessage(msg ,what);
    }

    /**
     * Unlike the animation callbacks, this path does not check handler for null.
     */
    private void sendMessage(Object obj , int type){
        Message msg = Message.obtain();
        msg.obj = obj;
        msg.what =  type;
        handler.sendMessage(msg);
    }

    @Override
    public void show() {
        SLog.i("RandomMatchSearchDelegate","show");
        searchVisible = true;
        searchView.show();
    }

    @Override
    public void hide() {
        SLog.i("RandomMatchSearchDelegate","hide");
        searchVisible = false;
        searchView.hide();
    }

    /**
     * Used for status 3.
     */
    public void showNoSeatDialog(final String str){
        String tip = str;
        if(TextUtils.isEmpty(str)){
            tip = "座位被锁定，空余座位不够";
        }
        SLog.i("RandomMatchSearchDelegate","showCurrentRoomNoSeatDialog");
        String ok = context.getResources().getString(R.string.random_match_dialog_yes);
        String cancel = "";
        DialogHelper.showRandomMatchDialog((FragmentActivity) context, true, tip,
                ok,
                cancel, context.getResources().getColor(R.color.random_match_dialog_black), 0, context.getResources().getColor(R.color.random_match_dialog_content_gray),
                new DialogInterface.ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClicked(int i) {
                model.sendMatchLeaveLobbyReq();
                if(!((Activity) context).isFinishing()){
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onNegativeButtonClicked(int i) {

            }
        });
    }

    /**
     * Used for status 1.
     */
    private void showClosedRoomDialog(final String str){
        String tip = str;
        if(TextUtils.isEmpty(tip)){
            tip = "当前是非开放时段";
        }
        SLog.i("RandomMatchSearchDelegate","showCurrentClosedRoomDialog");
        String ok = context.getResources().getString(R.string.random_match_dialog_yes);
        String cancel = "";

        DialogHelper.showRandomMatchDialog((FragmentActivity) context, true, tip ,ok, cancel, context.getResources().getColor(R.color.random_match_dialog_black), 0, context.getResources().getColor(R.color.random_match_dialog_content_gray),
                new DialogInterface.ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClicked(int i) {
                model.sendMatchLeaveLobbyReq();
                if(!((Activity) context).isFinishing()){
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onNegativeButtonClicked(int i) {

            }
        });
    }

    private void showLockedRoomDialog(final String str){
        // Used for status 2; the statistic is reported before the dialog is shown.
        XunHunStatistics.reportRandomMatch("1005");
        String tip = str;
        if(TextUtils.isEmpty(tip)){
            tip = "房间处于被锁状态";
        }
        SLog.i("RandomMatchSearchDelegate","showCurrentRoomLockedDialog");
        String ok = context.getResources().getString(R.string.random_match_dialog_yes);
        String cancel = "";
        DialogHelper.showRandomMatchDialog((FragmentActivity) context, true, tip ,ok, cancel, context.getResources().getColor(R.color.random_match_dialog_black), 0, context.getResources().getColor(R.color.random_match_dialog_content_gray),
                new DialogInterface.ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClicked(int i) {
                model.sendMatchLeaveLobbyReq();
                if(!((Activity) context).isFinishing()){
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onNegativeButtonClicked(int i) {

            }
        });
    }

    /**
     * Used for status 5.
     */
    private void showRadioForbidDialog(final String str){
        SLog.i("RandomMatchSearchDelegate","showCurrentRoomRadioForbidDialog");
        String tip = str;
        if(TextUtils.isEmpty(tip)){
            tip = "您当前的音频涉嫌违规";
        }
        String ok = context.getResources().getString(R.string.random_match_dialog_yes);
        String cancel = "";
        DialogHelper.showRandomMatchDialog((FragmentActivity) context, true, tip, ok ,cancel,
                context.getResources().getColor(R.color.random_match_dialog_black), 0, context.getResources().getColor(R.color.random_match_dialog_content_gray),
                new DialogInterface.ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClicked(int i) {
                model.sendMatchLeaveLobbyReq();
                if(!((Activity) context).isFinishing()){
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onNegativeButtonClicked(int i) {

            }
        });
    }

    private void showNumLimitDialog(final String str){
        // Used for status 6; the statistic is reported before the dialog is shown.
        XunHunStatistics.reportRandomMatch("1006");
        SLog.i("RandomMatchSearchDelegate","showCurrentRoomNumLimitDialog");
        String tip = str;
        if(TextUtils.isEmpty(tip)){
            tip = "座位上人数超过2人";
        }
        String ok = context.getResources().getString(R.string.random_match_dialog_yes);
        String cancel = "";
        DialogHelper.showRandomMatchDialog((FragmentActivity) context, true, tip ,ok, cancel,
                context.getResources().getColor(R.color.random_match_dialog_black), 0, context.getResources().getColor(R.color.random_match_dialog_content_gray),
                new DialogInterface.ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClicked(int i) {
                model.sendMatchLeaveLobbyReq();
                if(!((Activity) context).isFinishing()){
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onNegativeButtonClicked(int i) {

            }
        });
    }


    private void showSearchSvga(final String[] iconUrls) {
        SLog.i("RandomMatchSearchDelegate","showSearchSvga");
        // Only an array of exactly four URLs starts the animation; buildIconUrls always produces
        // that size.
        if(!FP.isEmpty(iconUrls) && 4 == iconUrls.length){
            // Bitmaps are built in doInBackground and handed to onSuccess, which starts the SVGA.
            TaskScheduler.a(new Task() {

                @Override
                public Object doInBackground() throws InterruptedException {
                    return buildBitmaps();
                }

                @Override
                public void onSuccess(Object bitmapHashMap) {
                    playSearch((HashMap<String, Bitmap>) bitmapHashMap);
                }

                public HashMap<String, Bitmap> buildBitmaps() {
                    HashMap<String, Bitmap> bitmapMap = new HashMap<>();
                    // Slots 0–2 map to the SVGA image keys qita01, qita02 and qita03, and slot 3,
                    // the user's own avatar, maps to wo. Any failed load leaves its key out of the
                    // map.
                    for(int i=0;i<iconUrls.length;i++){
                        if(i == 0){
                            loadBitmap(bitmapMap,"qita01",iconUrls[i]);
                        }else if(i == 1){
                            loadBitmap(bitmapMap,"qita02",iconUrls[i]);
                        }else if(i == 2){
                            loadBitmap(bitmapMap,"qita03",iconUrls[i]);
                        }else if(i == 3){
                            loadBitmap(bitmapMap,"wo",iconUrls[i]);
                        }
                    }
                    return bitmapMap;
                }

                public void playSearch(HashMap<String, Bitmap> bitmaps) {
                    // No SVGA callback is attached to the searching animation.
                    playSearchSvga(R.raw.random_match_searching, bitmaps, null);
                }


            });
        }
    }

    public void clearSearchSvga(){
        SLog.i("RandomMatchSearchDelegate","clearSearchSvgaAnim");
        // Stops playback before clearing, so the looping animation ends even though it keeps its
        // last frame.
        if(getSvgaView()  != null){
            getSvgaView().stopAnimation();
            getSvgaView().clearAnimation();
        }
    }

    /**
     * Requests a 220×220 thumbnail of the URL, circle-cropped, through getBitmap inside the
     * background task. The bitmap is put into the map only in the finally block and only when it
     * is non-null, so a failure or exception, which is only logged, just leaves the key out.
     */
    private void loadBitmap(HashMap<String, Bitmap>  bitmapHashMap,String key , String url){
        SLog.i("RandomMatchSearchDelegate","configBitmaps url: " + url);
        Bitmap bitmap = null;
        try {
            SLog.i("RandomMatchSearchDelegate","configBitmaps url: " + url);
            String iconUrl = ImageUtils.getThumbnailUrl(url, 220, 220);
            bitmap = Images.with(context).asBitmap().load(iconUrl).transformCircle().getBitmap();
            if(bitmap == null){
                // Returning here still runs the finally block, which puts nothing because bitmap
                // is null.
                return;
            }

        }catch (Exception e){
            SLog.e("RandomMatchSearchDelegate","configBitmaps Exception" + e);
        }finally {
            if(bitmap != null){
                SLog.i("RandomMatchSearchDelegate","put key:" + key);
                bitmapHashMap.put(key,bitmap);
            }
        }
    }


    /**
     * The answer is expected through handlePersonInfo.
     */
    public void requestPersonInfo(long myUid){
        SLog.i("RandomMatchSearchDelegate","onRequestPersonInfo + uid: " + myUid);
        personModel.getPersonInfo(myUid);
    }

    public void handlePersonInfo(Types.TResponseCode errorCode, UserInfo userInfo){
        SLog.i("RandomMatchSearchDelegate","onPersonInfo");
        // The handler acts only when an icon list is pending, the response is OK, and it belongs
        // to the current user.
        if(avatarPending&&iconUrls != null) {
            if (errorCode == Types.TResponseCode.kRespOK && userInfo != null
                    && userInfo.uid == NativeMapModel.myUid()) {
                // If the search view is hidden, avatarPending stays true, so a later response for
                // the same user while searching can still start the animation.
                if(isSearching()){
                    // The flag is cleared before merging, so each lobby response starts the avatar
                    // animation at most once.
                    avatarPending = false;
                    appendUserAvatarUrl(userInfo);
                }
            }
        }
    }

    public void openPage(){
        // Request code 1 is matched in onActivityResult, which re-enters the lobby.
        Navigator.INSTANCE.navigateForResult(context, 1);
    }

    private void appendUserAvatarUrl(UserInfo userInfo){
        SLog.i("RandomMatchSearchDelegate","appendUserAvatarUrl");
        if(userInfo != null){
            long selfUid = NativeMapModel.myUid();
            if(userInfo.uid == selfUid){
                userAvatarUrl = userInfo.portrait;
                // A missing portrait becomes an empty string rather than null in the fourth slot.
                if(TextUtils.isEmpty(userAvatarUrl)){
                    userAvatarUrl = "";
                }
                String[] urls = buildIconUrls(userAvatarUrl,this.iconUrls);
                showSearchSvga(urls);
            }
        }

    }

    private void handleNetworkChange(NetWorkConnetChanged_EventArgs eventArgs){
        // A now-state of 0 only shows a toast. Any other state, while searching, leaves and
        // re-enters the lobby to get a fresh response.
        if(eventArgs.getNowState() == 0){
            ToastUtil.show("网络异常，请检查你的网络");
        }else{
            if(searchVisible){
                model.sendMatchLeaveLobbyReq();
                enterLobby();
            }
        }
    }

    @Override
    public void onNetWorkChange(NetWorkConnetChanged_EventArgs eventArgs) {
       handleNetworkChange(eventArgs);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored. Returning from openPage always re-enters the lobby
        // after 400 ms.
        if(1 == requestCode){
            TaskScheduler.a(new Runnable() {
                @Override
                public void run() {
                    enterLobby();
                }
            },400L);

        }
    }
}
