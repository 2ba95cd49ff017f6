/*
 * Full-screen overlay layer: getHeight returns MATCH_PARENT, and after the base initView builds
 * the view, this class installs itself as the click callback and hides the layer, so it starts
 * hidden. The visible flag follows the last show or hide call and is exposed through isVisible.
 * Click types 1, 2 and 3 each close the layer.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.makefriends.randommatch.view.RandomMatchGuildLayerView;

/**
 * 组装一局随机匹配页面时的包装页.
 *
 * 不要往这个类里面添加Presenter的引用.Delegate添加的更新需要Presenter内的Delegate管理类添加访问
 */
public class RandomMatchGuildLayerDelegate  extends AbstractRandomMatchDelegate implements RandomMatchGuildLayerView.OnClickedCallBack {

    private RandomMatchGuildLayerView layerView;
    /**
     * False by default and set false again in initView; changed only by show and hide.
     */
    private boolean visible;

    public RandomMatchGuildLayerDelegate(Context context) {
        super(context);
    }

    @Override
    void initView(){
        // The base initView creates layerView through createContentView, so it must run before
        // layerView is used below.
        super.initView();
        layerView.setOnClickedCallBack(this);
        // The layer starts hidden, with visible false, once it is attached.
        hide();
    }

    @Override
    void afterOnCreate() {
        super.afterOnCreate();
    }

    @Override
    public int getHeight(){
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    View createContentView() {
        /**
         * 添加contentView
         */
        layerView = new RandomMatchGuildLayerView(context, null, 0);
        return layerView;
    }

    @Override
    void onResume(){
        //nothing
    }

    @Override
    void onDestroy(){
        super.onDestroy();
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void hide() {
        visible = false;
        layerView.hide();
    }

    @Override
    public void show() {
        visible = true;
        layerView.show();
    }

    @Override
    public void onClick(int type) {
        // Any other type value is ignored and leaves the layer as it is.
        switch (type) {
            case 1:
                closeLayerA();
                break;
            case 2:
                closeLayerB();
                break;
            case 3:
                closeLayerC();
                break;
        }
    }

    /**
     * Hides the view and clears visible, so isVisible returns false after a click closes the layer.
     */
    private void closeLayerB() {
        hide();
    }

    private void closeLayerA() {
        hide();
    }

    private void closeLayerC() {
        hide();
    }


}
