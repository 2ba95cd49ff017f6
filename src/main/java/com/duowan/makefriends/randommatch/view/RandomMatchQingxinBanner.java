/*
 * Banner built from items added by addBannerItem, each holding up to two images and a line of
 * text. The constructor sets the slide-in and slide-out animations used when BannerSwitcher moves
 * between children. This class only supplies those animations and appends children.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.BannerSwitcher;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.xunhuan.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RandomMatchQingxinBanner extends BannerSwitcher {
    /**
     * Kept so addBannerItem can inflate items and load images after construction.
     */
    private Context context;

    public RandomMatchQingxinBanner(@NotNull Context context) {
        this(context, null);
    }

    public RandomMatchQingxinBanner(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_in_bottom));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_in_from_rop));
    }

    public void addBannerItem(String url1, String url2, String info) {
        // Inflated without attaching so the item gets layout params from this view; it is added
        // only at the end, once all its content is bound.
        View view = LayoutInflater.from(context).inflate(R.layout.main_qingxin_banner_item, this, false);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.qingxin_item_img1);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.qingxin_item_img2);
        TextView textView = (TextView) view.findViewById(R.id.qingxin_item_text);

        // A null URL hides its image slot; otherwise the image is loaded through Images and shown,
        // and the second slot follows the same rule.
        if (url1 == null) {
            imageView1.setVisibility(GONE);
        } else {
            Images.with(context).load(url1).into(imageView1);
            imageView1.setVisibility(VISIBLE);
        }

        if (url2 == null) {
            imageView2.setVisibility(GONE);
        } else {
            Images.with(context).load(url2).into(imageView2);
            imageView2.setVisibility(VISIBLE);
        }

        textView.setText(info);
        // Each call appends one more item; nothing in this class removes items.
        addView(view);
    }
}
