/*
 * Search screen holding an SVGA animation view, a placeholder view and a bottom layer with two tip
 * lines. Callers get the animation and placeholder through getters and drive them directly; this
 * class only manages visibility and the tip text. The tips start hidden and appear together once
 * setTip supplies a count.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RandomMatchSearchView extends FrameLayout {

    private View contentView;
    private SVGAImageView svgaView;
    private View placeHolder;
    private LinearLayout bottomLayer;
    private TextView firstTipView;
    private TextView secondTipView;

    /**
     * Delegates to the three-argument constructor, which inflates the layout and binds the fields.
     */
    public RandomMatchSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomMatchSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view returns this view, so the lookups search its newly added
        // children.
        contentView = inflate(context, R.layout.random_match_search, this);
        svgaView = (SVGAImageView) contentView.findViewById(R.id.random_match_search_svga);
        placeHolder = contentView.findViewById(R.id.random_match_placeholder);
        bottomLayer = (LinearLayout) contentView.findViewById(R.id.random_match_search_bottom);
        firstTipView = (TextView) contentView.findViewById(R.id.random_match_search_bottom_first_tip);
        // Both tips start hidden, so neither shows until setTip is called.
        firstTipView.setVisibility(GONE);
        secondTipView = (TextView) contentView.findViewById(R.id.random_match_search_bottom_sec_tip);
        secondTipView.setVisibility(GONE);
    }

    public void setBottomLayerVisibility(boolean visible) {
        bottomLayer.setVisibility(visible ? VISIBLE : GONE);
    }

    public View getPlaceHolderView() {
        return placeHolder;
    }

    public SVGAImageView getSvgaView() {
        return svgaView;
    }

    public void show() {
        // Also re-shows the animation and bottom layer, undoing an earlier
        // setBottomLayerVisibility(false) or a caller hiding the SVGA view.
        svgaView.setVisibility(VISIBLE);
        bottomLayer.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Hides only the root; child visibility is kept until the next show resets it.
        setVisibility(GONE);
    }

    public void setTip(String count) {
        firstTipView.setVisibility(VISIBLE);
        secondTipView.setVisibility(VISIBLE);
        // The count is formatted into the random_match_count string for the first tip; the second
        // tip keeps its layout text and is only made visible.
        firstTipView.setText(getResources().getString(R.string.random_match_count, count));
    }
}
