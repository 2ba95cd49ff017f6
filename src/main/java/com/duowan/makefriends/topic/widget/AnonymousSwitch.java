/*
 * Wraps a Switch with two labels so that only one label shows at a time: the checked label when
 * the switch is on, the normal label when it is off. The inner switch's listener first forwards
 * each change to the listener set through setOnCheckedChangeListener, then swaps which label is
 * visible. Checked and enabled state are read and written straight on the inner switch. After the
 * first layout pass, the normal label's side margins are recomputed once.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.xunhuan.R;

public class AnonymousSwitch extends FrameLayout {

    private Switch switchView;
    private TextView normalText;
    private TextView checkedText;
    boolean animateEnable = false;


    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public AnonymousSwitch(Context context) {
        super(context);
    }

    public AnonymousSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot true adds the layout's children directly under this
        // FrameLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.topic_anonymous_switch,this,true);

        switchView = (Switch) findViewById(R.id.tb_switch);
        normalText = (TextView) findViewById(R.id.tv_normal_anonymous);
        checkedText = (TextView) findViewById(R.id.tv_checked_anonymous);

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The outer listener runs before the labels change and may be null, in which case
                // only the labels update.
                if(checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView,isChecked);
                }
                if(isChecked) {
                    checkedText.setVisibility(VISIBLE);
                    normalText.setVisibility(GONE);

                }else {
                    checkedText.setVisibility(GONE);
                    normalText.setVisibility(VISIBLE);
                }
            }
        });

        // Margins are adjusted after the first global layout, and the listener removes itself
        // first so later layout passes don't apply them again.
        normalText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                normalText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adjustNormalTextMargin();
            }
        });
    }


    private void adjustNormalTextMargin() {
        Resources resources = getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.rhythm_4);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) normalText.getLayoutParams();
        // The left margin is 20dp plus a third of rhythm_4 and the right margin is rhythm_4.
        // Integer division drops the remainder, so with rhythm_4 of 16px at density 2 the left
        // margin is 40 + 5 = 45px and the right margin is 16px.
        params.setMargins(DimensionUtil.dp2px(20.0F) + margin / 3, 0, margin, 0);
        normalText.setLayoutParams(params);
    }


    public void setAnimateEnable(boolean enable) {
        this.animateEnable = enable;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        assert switchView != null;
        checkedChangeListener = listener;
    }

    @Override
    public boolean isEnabled() {
        // Reports the inner switch's state rather than this container's.
        return switchView.isEnabled();
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Both the container and the inner switch are updated, so isEnabled, which reads the
        // switch, stays in step.
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }


    public void setChecked(boolean v) {
        switchView.setChecked(v);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }
}
