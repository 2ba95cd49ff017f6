/*
 * Shows room join and leave notices one at a time, either as a text banner in a LinearLayout or as
 * an SVGA animation. enqueue packs each notice into a HashMap, pushes it into a
 * NotificationPriorityQueue at a level based on who the user is and which privileges they hold,
 * and calls displayNext only when that push leaves exactly one entry. displayNext polls one entry
 * and styles the banner from the user's privileges: colours from privilege JSON, background, and a
 * noble tag. scheduleHide then posts hideRunnable 3000 ms later, and only if more entries are
 * waiting; hideRunnable restores the alpha that fadeAnimator faded out and shows the next entry.
 * The queue, the shared container view and the single fadeAnimator are used by every path, so
 * calls are expected on the thread that owns the views.
 */
package com.duowan.makefriends.room.voicepanel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.EffectModel;
import com.duowan.makefriends.common.NotificationPriorityQueue;
import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege;
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGrade;
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.privilege.PrivilegeModel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.model.PluginModel;
import com.duowan.makefriends.room.model.RoomNightTeaseSettings;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;

import org.json.JSONObject;

/**
 * A widget for animations and other welcome effects.
 *
 * Usage:
 *
 * 1. Bind to a linear layout and an SVGA view.
 * 2. Call {@link #enqueue} to add new notification.
 */
public class RoomInOutWidget {
    /**
     * Integer keys of the per-notice HashMap built by enqueue and read by displayNext. The
     * keyNoble slot holds a NobleInfo for text notices but the SVGA url String for work notices,
     * so its value may only be cast after checking keyType.
     */
    final int keyNickname = 0;

    final int keyStatus = 1;

    final int keyInfo = 2;

    /**
     * The keyType slot holds 1 for a work notice played through svgaView and 0 for a text notice
     * shown in container.
     */
    final int keyType = 3;

    final int keyNoble = 4;

    final int levelFirst = 0;

    final int levelSecond = 1;

    final int levelFourth = 4;

    LinearLayout container;

    TextView nameView;
    TextView statusView;

    NoblePrivilegeTagView nobleTagView;

    /**
     * Used only for work notices (keyType 1); text notices never touch it.
     */
    private SVGAImageView svgaView;

    // region Members

    /**
     * Cache of the users' grown info.
     */
    RoomModel roomModel;

    /**
     * Max width for text in pixels.
     */
    int maxTextWidth;

    /**
     * Cached width for '...'
     */
    float ellipsisWidth;

    /**
     * Paint
     */
    Paint textPaint;

    /**
     * Animator for fading out.
     */
    ObjectAnimator fadeAnimator;

    /**
     * Runnable to be run in next time slot.
     */
    Runnable hideRunnable;

    /**
     * Queue of message.
     *
     */
    private NotificationPriorityQueue<HashMap<Integer, Object>> messageQueue = new NotificationPriorityQueue<>(500);

    private final int maxQueueSize = 500;

    // endregion

    public RoomInOutWidget(LinearLayout container, SVGAImageView svgaView) {
        // The container's layout must contain the three view ids looked up below; the casts assume
        // their view types.
        this.container = container;
        this.svgaView = svgaView;
        this.nameView = (TextView) container.findViewById(R.id.room_in_out_msg_name);
        this.nobleTagView = (NoblePrivilegeTagView) container.findViewById(R.id.room_in_out_msg_noble);
        this.statusView = (TextView) container.findViewById(R.id.room_in_out_msg_in_or_out);
        this.roomModel = RoomModel.instance();

        // Example: on a 1080 px wide screen this starts at 540 px, then 44 dp and the container's
        // left and right padding are subtracted.
        maxTextWidth = DimensionUtil.getScreenWidth(container.getContext()) / 2;

        maxTextWidth -= DimensionUtil.dp2px(container.getContext(), 44);

        maxTextWidth -= container.getPaddingLeft() + container.getPaddingRight();

        textPaint = nameView.getPaint();

        // The ellipsis is a single char, so the array has one slot, and widths[0] is its width in
        // nameView's text paint.
        float[] widths = new float["\u2026".length()];

        textPaint.getTextWidths("\u2026", widths);

        ellipsisWidth = widths[0];

        // The fade runs 1 to 0 over 3000 ms, the same delay scheduleHide uses, so the banner is
        // about fully transparent when hideRunnable fires.
        fadeAnimator = ObjectAnimator.ofFloat(this.container,"alpha",new float[]{1f,0f});

        fadeAnimator.setDuration(3000);
        fadeAnimator.setInterpolator(new LinearInterpolator());

        hideRunnable = new Runnable() {
            @Override
            public void run() {
                // Only act while messages are still queued.
                if(messageQueue.size()!= 0) {
                    // Alpha is reset first because fadeAnimator left the container at or near 0
                    // and displayNext does not reset it.
                    RoomInOutWidget.this.container.setAlpha(1f);
                    if (messageQueue.size() > 0) {
                        displayNext();
                    } else {
                        RoomInOutWidget.this.container.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Enqueue a new message for the current widget.
     *
     * @param status the second line shown
     * @param nickname the first line shown, truncated if too long
     * @param userInfo the user change info
     * @param nobleInfo the noble info, may be null
     * @param isWork whether the message is played as an SVGA animation
     * @param url the SVGA url used when isWork is set
     */
    public void enqueue(String status, String nickname, Types.SSmallRoomUserChangeInfo userInfo, NobleInfo nobleInfo, final boolean isWork, String url) {
        float[] widths = new float[status.length()];
        float[] specialTextwidths = new float[nickname.length()];

        textPaint.getTextWidths(status, widths);
        textPaint.getTextWidths(nickname, specialTextwidths);
        // Work notices are trimmed with StringUtils.measureWidth: if its first returned value
        // exceeds 12, the nickname is cut to end just after the index in its second value and an
        // ellipsis is appended. Text notices use truncateText with a budget of 8 units.
        if (isWork) {
            int workTextWidth = 12;
            int [] fontModes=     StringUtils.measureWidth(nickname,11);
            if (fontModes[0]>workTextWidth){
                nickname = nickname.substring(0, fontModes[1]+1)+ "\u2026";
            }
        } else {
            // Truncate the displayed text if it is too long (append an ellipsis to indicate it)
            nickname = truncateText(nickname, 8);
        }

        // One map per notice. keyNoble is written only when nobleInfo is non-null, so displayNext
        // may read null from that slot.
        HashMap<Integer, Object> stringMap = new HashMap<Integer, Object>();
        stringMap.put(keyNickname, nickname);
        stringMap.put(keyStatus, status);
        stringMap.put(keyInfo,userInfo);
        if(nobleInfo!=null){
            stringMap.put(keyNoble,nobleInfo);
        }
        if (isWork) {
            stringMap.put(keyType, 1);
            // For work notices this overwrites any NobleInfo stored just above with the url, which
            // playSvgaAsync later reads from the same key.
            stringMap.put(keyNoble, url);
        } else {
            stringMap.put(keyType, 0);
        }
        // Level is chosen in order: the local user's own notice goes first; a special-effect or
        // user-back privilege goes second; holding none of the four in-out privileges goes fourth.
        // Everything else goes third. For example, a user with only the in-out mark or only the
        // activity room-in effect lands third.
        if(userInfo.uid == NativeMapModel.myUid()){
            messageQueue.push(NotificationPriorityQueue.PrivilegesLevel.first,stringMap);
        }else if(PersonModel.hasInSpecialEffectPrivilege(userInfo.grownInfo)||
                PersonModel.hasRoomInUserBackPrivilege(userInfo.grownInfo)){
            messageQueue.push(NotificationPriorityQueue.PrivilegesLevel.second,stringMap);
        }else if(!PersonModel.hasRoomActivityRoomInEffect(userInfo.grownInfo)
                && !PersonModel.hasInSpecialEffectPrivilege(userInfo.grownInfo)
                && !PersonModel.hasInOutMarkPrivilege(userInfo.grownInfo)
                && !PersonModel.hasRoomInUserBackPrivilege(userInfo.grownInfo)){
            messageQueue.push(NotificationPriorityQueue.PrivilegesLevel.fourth,stringMap);
        }else{
            messageQueue.push(NotificationPriorityQueue.PrivilegesLevel.third,stringMap);
        }

        // The queue holds 1 entry right after this push only if it was empty before, so a fresh
        // notice is shown immediately. When other entries are waiting, the pending hideRunnable
        // picks up the next one instead.
        if (messageQueue.size() == 1) {
            displayNext();
        }
    }

    /**
     * Reads "namecolor" from the privilege's extendContent JSON. A null privilege, bad JSON, a
     * missing key or an unparsable colour all log and fall back to the normal name colour
     * resource.
     */
    private int getNameColor(Types.SPrivilegeInfo privilegeInfo){
        int res = 0;
        if(privilegeInfo == null){
            SLog.e("RoomInOutWidget", "get null privilege info for id");
            res = nameView.getResources().getColor(R.color.room_in_out_normal_name);
        }else{
            try{
                JSONObject jsonObject = new JSONObject(privilegeInfo.extendContent);
                String colStr = jsonObject.getString("namecolor");
                // The "#ff" prefix forces full opacity. For example, "ff0000" becomes "#ffff0000",
                // opaque red. An 8-digit value would give an over-long string that parseColor
                // rejects, which lands in the fallback.
                res = Color.parseColor("#ff" + colStr);
            }catch (Exception e){
                SLog.e("RoomInOutWidget", "get text color from json with exception: %s, json: %s", e.toString(),privilegeInfo.extendContent);
                res = nameView.getResources().getColor(R.color.room_in_out_normal_name);
            }
        }
        return res;
    }

    /**
     * Same as getNameColor but reads "desccolor" and falls back to the normal status colour
     * resource.
     */
    private int getDescColor(Types.SPrivilegeInfo privilegeInfo){
        int res = 0;
        if(privilegeInfo == null){
            SLog.e("RoomInOutWidget", "get null privilege info for id");
            res = statusView.getResources().getColor(R.color.room_in_out_normal_str);
        }else{
            try{
                JSONObject jsonObject = new JSONObject(privilegeInfo.extendContent);
                String colStr = jsonObject.getString("desccolor");
                res = Color.parseColor("#ff" + colStr);
            }catch (Exception e){
                SLog.e("RoomInOutWidget", "get text color from json with exception: %s, json: %s", e.toString(),privilegeInfo.extendContent);
                res = statusView.getResources().getColor(R.color.room_in_out_normal_str);
            }
        }
        return res;
    }


    /**
     * Shows one polled notice. For keyType 1 it only starts the SVGA parse. For text notices it
     * picks colours, tag, noble badge and background, marks the effect as shown, makes the
     * container visible, and then starts the hide timer and the fade.
     */
    private void displayNext() {
        Map<Integer, Object> msg = messageQueue.poll();
        if (msg == null) {
            // This is a defensive code since it should not happen at all
            return;
        }

        // keyNickname is shown in nameView and keyStatus in statusView.
        int type = (int) msg.get(keyType);
        String name = (String) msg.get(keyNickname);

        String status = (String) msg.get(keyStatus);

        // Work notices skip all text styling; playSvgaAsync schedules its own hide.
        if(type == 1) {
            String url = (String) msg.get(keyNoble);
            playSvgaAsync(name, status, url);
        }else{

            Types.SSmallRoomUserChangeInfo userInfo = (Types.SSmallRoomUserChangeInfo)msg.get(keyInfo);
            Types.SUserGrownInfo grownInfo = userInfo.grownInfo;
            // Grown info that carries privilege ids is cached per uid. Otherwise the cached copy
            // is read back and written into userInfo, so that applyUserBackground, which reads
            // userInfo.grownInfo, sees the same info used for colours here.
            if(grownInfo!= null && grownInfo.priId!=null && grownInfo.priId.size() != 0){
                roomModel.addGrownInfo(userInfo.uid,grownInfo);
            }else{// There is no grownInfo in SSmallRoomUserChangeInfo, try to use the cached info.
                grownInfo = roomModel.getGrownInfo(userInfo.uid,true);
                userInfo.grownInfo = grownInfo;
            }

            // Colours follow a fixed precedence: activity room-in effect, then user-back, then
            // special effect, then in-out mark, then normal. Unlike applyUserBackground, this
            // ignores canShowEffect, so the colours of a user-back or special-effect privilege are
            // used even when its background is not.
            int textCol = 0;
            int descCol = 0;
            // 1.Pick the colors from the highest in-out privilege.
            if(PersonModel.hasRoomActivityRoomInEffect(grownInfo)){
                long subType = PrivilegeModel.getInstance().getPrivilegeSubType(grownInfo,
                        Types.TPrivilegeId.EPriTypeRoomActivityRoomInEffect.getValue());
                Types.SPrivilegeInfo privilegeInfo = SmallRoomUserModel.getPrivilegeById(
                        Types.TPrivilegeId.EPriTypeRoomActivityRoomInEffect.getValue(),
                        subType);
                textCol = getNameColor(privilegeInfo);
                descCol = getDescColor(privilegeInfo);
                // The container tag records which privilege styled the banner, or -1 for the
                // normal style, so code holding the container can read the current style.
                container.setTag(Types.TPrivilegeId.EPriTypeRoomActivityRoomInEffect);
            } else if (PersonModel.hasRoomInUserBackPrivilege(grownInfo)){
                long subType = PrivilegeModel.getInstance().getPrivilegeSubType(grownInfo,
                        Types.TPrivilegeId.EPriTypeRoomInUserBack.getValue());
                Types.SPrivilegeInfo privilegeInfo = SmallRoomUserModel.getPrivilegeById(
                        Types.TPrivilegeId.EPriTypeRoomInUserBack.getValue(),
                        subType);
                textCol = getNameColor(privilegeInfo);
                descCol = getDescColor(privilegeInfo);
                container.setTag(Types.TPrivilegeId.EPriTypeRoomInUserBack);
            } else if(PersonModel.hasInSpecialEffectPrivilege(grownInfo)){
                long subType = PrivilegeModel.getInstance().getPrivilegeSubType(grownInfo,
                        Types.TPrivilegeId.EPriTypeRoomInSpecialEffect.getValue());
                Types.SPrivilegeInfo privilegeInfo = SmallRoomUserModel.getPrivilegeById(
                        Types.TPrivilegeId.EPriTypeRoomInSpecialEffect.getValue(),
                        subType);
                textCol = getNameColor(privilegeInfo);
                descCol = getDescColor(privilegeInfo);
                container.setTag(Types.TPrivilegeId.EPriTypeRoomInSpecialEffect);
            } else if(PersonModel.hasInOutMarkPrivilege(grownInfo)){
                // show the mark level.
                textCol = nameView.getResources().getColor(R.color.room_in_out_mark_name);
                descCol = statusView.getResources().getColor(R.color.room_in_out_mark_str);
                container.setTag(Types.TPrivilegeId.EPriTypeRoomInoutMark);
            } else{
                textCol = nameView.getResources().getColor(R.color.room_in_out_normal_name);
                descCol = statusView.getResources().getColor(R.color.room_in_out_normal_str);
                container.setTag(-1);
            }

            // 2.Now try to show tag icon
            NobleInfo nobleInfo = (NobleInfo)msg.get(keyNoble);
            // The noble tag is shown only for BRONZE and SILVER grades; every other grade, and a
            // missing NobleInfo, hides it.
            boolean needShowNoble = nobleInfo!=null && (nobleInfo.getGrade() == NobleGrade.BRONZE || nobleInfo.getGrade() == NobleGrade.SILVER);
            if(needShowNoble){
                nobleTagView.setVisibility(View.VISIBLE);
                nobleTagView.setTag(nobleInfo);
                // When getIconUrl(true) is null, the hub is asked to update the noble's image
                // resources, and the bitmap for getIconUrl(false), if there is one, is set as the
                // tag background.
                if (nobleInfo.getIconUrl(true) == null) {
                    Transfer.getHub(INoblePrivilege.class).
                            updateImageResouce(nobleInfo);
                    String iconUrl = nobleInfo.getIconUrl(false);
                    if (iconUrl != null) {
                        Bitmap iconBm = Transfer.getHub(INoblePrivilege.class).getItemBg(iconUrl);
                        nobleTagView.setBgBitmap(iconBm);
                    }
                }
            } else{
                nobleTagView.setVisibility(View.GONE);
            }

            nameView.setTextColor(textCol);
            statusView.setTextColor(descCol);
            nameView.setText(name);
            statusView.setText(status);
            // The background is applied before step 3 records the shown time, so its canShowEffect
            // checks see the state from before this display.
            applyUserBackground(userInfo);
            // 3.Set effect id as used.
            if(PersonModel.hasRoomInUserBackPrivilege(grownInfo)){
                // The shown time is recorded only for joins that canShowEffect still allows, and
                // only for the user-back and special-effect privileges.
                if(userInfo.isJoin && EffectModel.getInstance().canShowEffect(grownInfo.uid)){
                    EffectModel.getInstance().setEffectShownTime(grownInfo.uid,System.currentTimeMillis());
                }
            } else if(PersonModel.hasInSpecialEffectPrivilege(grownInfo)){
                if(userInfo.isJoin && EffectModel.getInstance().canShowEffect(grownInfo.uid)){
                    EffectModel.getInstance().setEffectShownTime(grownInfo.uid,System.currentTimeMillis());
                }
            }

            // scheduleHide posts the next step only when more notices are waiting. A lone notice
            // stays visible while fadeAnimator takes it to transparent.
            container.setVisibility(View.VISIBLE);
            scheduleHide();
            startFadeAnimation();
        }
    }

    private void startFadeAnimation(){
        // Start fade out animation.
        fadeAnimator.start();
    }

    /**
     * Clear all messages in the queue.
    */
    public void clear(){
        // Dropping the queue makes any pending hideRunnable a no-op, since it acts only when
        // entries remain.
        messageQueue.clear();
        // end() jumps the animator to its final value, so the container is left at alpha 0 rather
        // than restored.
        fadeAnimator.end();
    }

    /**
     * In night play, a seat's configured in-out JSON wins. Failing that, seats 1 to 4 get fixed 25
     * dp backgrounds. Any other seat number, and every other play type, falls through to the
     * privilege backgrounds below.
     */
    private void applyUserBackground(Types.SSmallRoomUserChangeInfo userInfo){
        Types.SUserGrownInfo info = userInfo.grownInfo;
        if(userInfo.playType == Types.TPlayType.EPlayTypeNight) {//夜是自定义的背景
            // nightStatusInfo.num is treated as 1-based, so seat 1 reads settings index 0.
            RoomNightTeaseSettings.NightTeaseSeatInfo nightTeaseSeatInfo = VLApplication.instance().getModel(PluginModel.class).getNightTeaseSeatInfo(
                    (int) userInfo.nightStatusInfo.num - 1);
            if(nightTeaseSeatInfo!=null&&!TextUtils.isEmpty(nightTeaseSeatInfo.inOutParm)){
                setJsonBackground(nightTeaseSeatInfo.inOutParm);
                return;
            }else{//默认的图片背景
                if (userInfo.nightStatusInfo.num == 1) {
                    setBackgroundSized(R.drawable.room1_in_bk,25);
                    return;
                } else if (userInfo.nightStatusInfo.num== 2) {
                    setBackgroundSized(R.drawable.room2_in_bk,25);
                    return;
                }else if(userInfo.nightStatusInfo.num== 3){
                    setBackgroundSized(R.drawable.room3_in_bk,25);
                    return;
                }else if(userInfo.nightStatusInfo.num == 4){
                    setBackgroundSized(R.drawable.room4_in_bk,25);
                    return;
                }
            }
        }

        // Use the background of the highest in-out privilege.
        if(PersonModel.hasRoomActivityRoomInEffect(info)){
            // Same precedence as the colours in displayNext, except that user-back and
            // special-effect backgrounds also need canShowEffect for the user. When the check
            // fails, the next branch down is tried instead.
            long subType = PrivilegeModel.getInstance().getPrivilegeSubType(info,
                    Types.TPrivilegeId.EPriTypeRoomActivityRoomInEffect.getValue());
            Types.SPrivilegeInfo privilegeInfo = SmallRoomUserModel.getPrivilegeById(
                    Types.TPrivilegeId.EPriTypeRoomActivityRoomInEffect.getValue(),
                    subType);

            if(privilegeInfo != null){
                setJsonBackground(privilegeInfo.extendContent);
            }
        } else if (PersonModel.hasRoomInUserBackPrivilege(info) && EffectModel.getInstance().canShowEffect(info.uid)){
            long subType = PrivilegeModel.getInstance().getPrivilegeSubType(info,
                    Types.TPrivilegeId.EPriTypeRoomInUserBack.getValue());
            Types.SPrivilegeInfo privilegeInfo = SmallRoomUserModel.getPrivilegeById(
                    Types.TPrivilegeId.EPriTypeRoomInUserBack.getValue(),
                    subType);

            if(privilegeInfo != null){
                setJsonBackground(privilegeInfo.extendContent);
            }
        } else if(PersonModel.hasInSpecialEffectPrivilege(info) && EffectModel.getInstance().canShowEffect(info.uid)){
            long subType = PrivilegeModel.getInstance().getPrivilegeSubType(info,
                    Types.TPrivilegeId.EPriTypeRoomInSpecialEffect.getValue());
            Types.SPrivilegeInfo privilegeInfo = SmallRoomUserModel.getPrivilegeById(
                    Types.TPrivilegeId.EPriTypeRoomInSpecialEffect.getValue(),
                    subType);

            if(privilegeInfo != null){
                setJsonBackground(privilegeInfo.extendContent);
            }
        } else if(PersonModel.hasInOutMarkPrivilege(info)){
            setBackgroundResourceWithPadding(R.drawable.room_in_out_mark_bg);
        } else {
            setBackgroundResourceWithPadding(R.drawable.room_in_out_normal_bg);
        }
    }

    /**
     * Expects {"android":{"dot9imageurl":...}} and loads that url as a nine-patch into the
     * container. A missing url, a missing "android" object or invalid JSON falls back to the
     * normal background. An empty string changes nothing.
     */
    public void setJsonBackground(String extend){
        if(!FP.empty(extend)){
            try{
                JSONObject json = new JSONObject(extend);
                JSONObject jsonObject = json.getJSONObject("android");
                String url = jsonObject.optString("dot9imageurl");
                SLog.info("RoomInOutPrivilege", "create json url:%s", url);
                if(!FP.empty(url)){
                    // The image loads asynchronously, and the container's layout params and
                    // padding are left as they were.
                    Images.with(container).load(url).setDotNine().into(container);
                } else {
                    setBackgroundResourceWithPadding(R.drawable.room_in_out_normal_bg);
                }

            } catch (Exception e){
                setBackgroundResourceWithPadding(R.drawable.room_in_out_normal_bg);
                SLog.e("RoomInOutPrivilege", "create json exception: %s , str: %s", e.toString(),extend);
            }
        }
    }

    /**
     * Sets a fixed drawable with 5 dp left and 10 dp right padding and resets both dimensions to
     * WRAP_CONTENT. This undoes the fixed height left by setBackgroundSized on an earlier night
     * notice.
     */
    public void setBackgroundResourceWithPadding(int id){
        if(container != null){

        Context context = container.getContext();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            if(params == null){
                // The cast assumes the container sits inside a RelativeLayout.
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            }else {
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }

        container.setLayoutParams(params);

        container.setBackgroundResource(id);

        int paddingLeft = DimensionUtil.dp2px(context, 5);
        int paddingRight = DimensionUtil.dp2px(context, 10);

        container.setPadding(paddingLeft, 0, paddingRight, 0);
        }
    }


    /**
     * Sets a drawable with a fixed height given in dp, or WRAP_CONTENT when height is 0 or below.
     * The width is always wrap content, and padding is left unchanged.
     */
    public void setBackgroundSized(int id, int height){
        if(container != null){

            Context context = container.getContext();

            int hei = RelativeLayout.LayoutParams.WRAP_CONTENT;

            if(height > 0){
            hei = DimensionUtil.dp2px(context, height);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            if(params == null){
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,hei);
            }else {
                params.height = hei;
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }

            container.setLayoutParams(params);

            container.setBackgroundResource(id);
        }
    }

    /**
     * Parses the remote SVGA from url and plays it once with name and status as dynamic text. A
     * malformed url is only logged.
     */
    private void playSvgaAsync(final String name, final String status, final String url) {
        Context context = svgaView.getContext();
        SVGAParser parser = new SVGAParser(context);

        try {
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    try {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        // The combined text replaces the "zi" layer of the animation, drawn with
                        // the paint from createSvgaTextPaint.
                        dynamicEntity.setDynamicText(name + status, createSvgaTextPaint(), "zi");
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        svgaView.setImageDrawable(drawable);
                        // One loop only, so each work notice plays its animation a single time.
                        svgaView.setLoops(1);
                        svgaView.startAnimation();
                    } catch (Throwable e) {
                        SLog.e("RoomInOutWidget", "playSvgaAsync error " + e);
                    }
                }

                @Override
                public void onError() {

                }
            });

        } catch (MalformedURLException e) {
            SLog.e("RoomInOutWidget", "playSvgaAsync error " + e);
        }

        // The hide timer starts as soon as the parse is requested, not when the animation
        // finishes, so the next notice may follow 3000 ms later even while the download is still
        // running.
        scheduleHide();
    }

    /**
     * Posts hideRunnable 3000 ms later, matching the fade length. If nothing is queued, no
     * runnable is posted and the current banner simply fades.
     */
    private void scheduleHide() {
        // Schedule for next time slot.
        if (messageQueue.size() != 0) {
            container.postDelayed(hideRunnable, 3000);
        }
    }

    private TextPaint createSvgaTextPaint(){
        TextPaint paint = new TextPaint();
        paint.setTextSize(24);
        paint.setFakeBoldText(true);
        paint.setARGB(0xff, 0xff, 0xff, 0xff);
        paint.setAntiAlias(true);
        // The shadow colour 0xff000000 & 0x80000000 evaluates to 0x80000000, half-transparent
        // black, drawn 1 px below the text with radius 1.
        paint.setShadowLayer(1.0f, 0.0f, 1f, 0xff000000 & 0x80000000);
        return paint;
    }

    /**
     * Cuts text to a width budget of maxLen units, appending an ellipsis only when something was
     * dropped. A char from U+0391 to U+FFE5 (which covers CJK and full-width forms) costs 2 units;
     * any other char costs 1. Empty text returns empty.
     */
    private String truncateText(final String text, final int maxLen) {
        int index = 0;
        int len = 0;
        boolean truncated = false;
        StringBuilder sb = new StringBuilder();

        while (index < text.length()) {
            String c = text.substring(index, index + 1);
            // Full-width characters count double.
            if (c.matches("[\u0391-\uffe5]")) {
                len += 2;
            } else {
                len += 1;
            }

            // The char that would exceed the budget is dropped, along with everything after it.
            // With maxLen 8, five CJK chars cost 2, 4, 6, 8 and then 10, so four are kept and an
            // ellipsis is added; "abcdefghij" becomes "abcdefgh" plus an ellipsis.
            if (len > maxLen) {
                truncated = true;
                break;
            }

            sb.append(c);
            index++;
        }

        if (truncated) {
            sb.append('\u2026');
        }

        return sb.toString();
    }
}
