/*
 * Shows a user-setting bubble view below the title bar. createContentView builds the bubble,
 * getTopMargin pushes it down by the title_height dimension, and show, hide and setContent pass
 * straight through to the view.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.content.Context;
import android.view.View;

import com.duowan.makefriends.randommatch.view.RandomMatchUserSettingBubbleView;
import com.duowan.xunhuan.R;

/**
 * 组装一局随机匹配页面时的包装页.
 *
 * 不要往这个类里面添加Presenter的引用.Delegate添加的更新需要Presenter内的Delegate管理类添加访问
 */
public class RandomMatchBubbleDelegate  extends AbstractRandomMatchDelegate {

    private RandomMatchUserSettingBubbleView bubbleView;

    public RandomMatchBubbleDelegate(Context context) {
        super(context);
    }

    @Override
    View createContentView() {
        /**
         * 添加contentView
         */
        bubbleView = new RandomMatchUserSettingBubbleView(context, null, 0);
        return bubbleView;
    }

    @Override
    public int getTopMargin(){
        // getDimension returns pixels as a float, and the cast drops the fraction, so 48.75
        // becomes 48.
        return (int) context.getResources().getDimension(R.dimen.title_height);
    }

    @Override
    void onResume(){
        //nothing
    }

    @Override
    void onDestroy(){
        super.onDestroy();
    }

    @Override
    void afterOnCreate() {
        super.afterOnCreate();
    }

    /**
     * bubbleView exists only after attachView, so show, hide and setContent must not run before
     * it.
     */
    @Override
    public void show(){
        bubbleView.show();
    }

    @Override
    public void hide(){
        bubbleView.hide();
    }

    public void setContent(String content) {
        bubbleView.setContent(content);
    }
}
