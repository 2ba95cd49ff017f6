/*
 * Builds a gift banner row from a layout, attaches it centered inside a given container, and
 * exposes setters that fill in sender and receiver names, avatars, gift image, count and an
 * optional week-star title. The row is inflated and attached once in the constructor; every later
 * call only changes the cached child views, and show and hide toggle the whole row.
 */
package com.duowan.makefriends.gift.widget;

import com.duowan.makefriends.vl.VLActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.model.weekstar.WeekStarModel;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;

public class SimpleBannerView {
    private View rootView;
    private TextView senderText;
    private TextView receiverText;
    private ImageView giftImage;
    private AvatarFrameHead senderAvatar;
    private AvatarFrameHead receiverAvatar;
    private TextView countText;
    private TextView weekStarTileText;

    public SimpleBannerView(final Context context, final ViewGroup bannerRoot) {
        // Inflated with no parent, so the layout's own root params are not applied; the
        // RelativeLayout params built below decide its size when it is added.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_simple_banner, null);
        senderText = (TextView) rootView.findViewById(R.id.tv_simple_gift_banner_sender);
        receiverText = (TextView) rootView.findViewById(R.id.tv_simple_gift_banner_receiver);
        countText = (TextView) rootView.findViewById(R.id.tv_simple_gift_banner_count);
        weekStarTileText = (TextView) rootView.findViewById(R.id.tv_weekstar_tile);

        giftImage = (ImageView) rootView.findViewById(R.id.iv_simple_gift_banner_gift);
        senderAvatar = (AvatarFrameHead) rootView.findViewById(R.id.iv_simple_gift_banner_sender);
        receiverAvatar = (AvatarFrameHead) rootView.findViewById(R.id.iv_simple_gift_banner_receiver);
        // Full width, content height, centered; these rules only take effect when bannerRoot is a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerRoot.addView(rootView, layoutParams);
    }

    /**
     * Takes the receiver first and the sender second, the reverse of the field order, so callers
     * must pass names in that order.
     */
    public void setNames(String receiverName, String senderName) {
        senderText.setText(senderName);
        receiverText.setText(receiverName);
    }

    public void setGiftImage(Bitmap giftBitmap) {
        giftImage.setImageBitmap(giftBitmap);
    }

    public void setSenderAvatar(long yyuid, String url) {
        // Uses the application's current activity rather than the constructor's context, so the
        // avatar is bound to whichever activity is in front at call time.
        VLActivity context = MakeFriendsApplication.instance().getCurrentActivity();
        senderAvatar.initAvatarFrameHead(context, yyuid, url);
    }

    public void setReceiverAvatar(long yyuid, String url) {
        VLActivity context = MakeFriendsApplication.instance().getCurrentActivity();
        receiverAvatar.initAvatarFrameHead(context, yyuid, url);
    }

    public void setReceiverPortrait(int resId) {
        receiverAvatar.setPortaitImgSrc(resId);
    }


    public void setCount(int count) {
        // Prefixes a multiplication sign, so 3 shows as ×3; postInvalidate may be called from any
        // thread.
        countText.setText("×" + count);
        rootView.postInvalidate();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return rootView;
    }

    public void setWeekStarTile(long yyUid) {
        // Looks the title up by uid; when FP.empty reports it empty the label is hidden rather
        // than shown blank.
        String tile = WeekStarModel.Companion.getInstance().getWeekStarTiledGiftName(yyUid);

        if (!FP.empty(tile)) {
            weekStarTileText.setText(tile);
            weekStarTileText.setVisibility(View.VISIBLE);
        } else {
            weekStarTileText.setVisibility(View.GONE);
        }
    }
}
