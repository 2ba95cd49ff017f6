/*
 * Overlay showing a guide layer with miss and like buttons; it reports which part was tapped to an
 * optional OnClickedCallBack as an integer. The constructor inflates the layout into this view and
 * sends clicks from the layer background and both buttons to onClick. show and hide only toggle
 * the view's visibility, so what a tap does, including hiding the overlay, is up to the callback.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.xunhuan.R;

public class RandomMatchGuildLayerView extends FrameLayout implements View.OnClickListener{

    private View layerView;
    private RelativeLayout layerContainer;
    private ImageView missButton;
    private ImageView likeButton;

    /**
     * Optional; while null, every tap is ignored.
     */
    private OnClickedCallBack onClickedCallBack;

    public void setOnClickedCallBack(OnClickedCallBack onClickedCallBack) {
        this.onClickedCallBack = onClickedCallBack;
    }

    /**
     * Delegates to the three-argument constructor, which builds the views.
     */
    public RandomMatchGuildLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomMatchGuildLayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the attached root returns this view itself, so the lookups
        // below search its newly added children.
        layerView = inflate(context, R.layout.random_match_guild_layout, this);
        layerContainer = (RelativeLayout) layerView.findViewById(R.id.random_match_guild_layer);
        missButton = (ImageView) layerView.findViewById(R.id.random_match_guild_miss);
        likeButton = (ImageView) layerView.findViewById(R.id.random_match_guild_like);

        // The layer behind the buttons is clickable too, so a tap outside the buttons reports type
        // 3 instead of reaching views underneath.
        layerContainer.setOnClickListener(this);
        missButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space and gets no
        // touches.
        setVisibility(GONE);
    }

    public interface OnClickedCallBack {
        /**
         * @param type 1: miss, 2: like, 3: layer
         */
        void onClick(int type);
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for an unexpected view id and is still delivered to the callback.
        int type = -1;
        switch (v.getId()) {
            case R.id.random_match_guild_layer:
                type = 3;
                break;
            case R.id.random_match_guild_miss:
                type = 1;
                break;
            case R.id.random_match_guild_like:
                type = 2;
                break;
            default:
                break;
        }
        if (onClickedCallBack != null) {
            onClickedCallBack.onClick(type);
        }
    }
}
