/*
 * Frame that inflates the wallet layout and shows diamondCount in its diamond TextView, filled
 * once during construction.
 */
package com.duowan.makefriends.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.xunhuan.R;

public class GiftWalletView extends FrameLayout{
    private long diamondCount;
    private TextView diamondText;


    public GiftWalletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftWalletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // Inflating with a null parent drops the root's layout attributes, so addView applies
        // FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_wallet, null);
        addView(view);

        diamondText = (TextView) findViewById(R.id.tv_gift_wallet_diamond);

        updateDiamondText();
    }

    private void updateDiamondText() {
        if (diamondText != null) {
            // Writes the count as a decimal string, so 1200 shows "1200".
            diamondText.setText("" + diamondCount);
        }
    }



}
