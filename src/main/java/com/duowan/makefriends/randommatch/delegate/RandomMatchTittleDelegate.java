/*
 * Builds the random-match title bar from TittleLayerFactory with layer type 4 and routes both
 * button clicks to this delegate. The left button becomes handler message 1 and the right becomes
 * message 2, leaving the reaction to the handler's owner. Its height is the title_height
 * dimension, the same value the search delegate uses as its top margin.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.content.Context;
import android.view.View;

import com.duowan.makefriends.randommatch.view.TittleLayerFactory;
import com.duowan.makefriends.randommatch.view.TittleView;
import com.duowan.xunhuan.R;

public class RandomMatchTittleDelegate extends AbstractRandomMatchDelegate implements View.OnClickListener {

    private TittleView tittleView;
    /**
     * Both listeners are attached to tittleView after the base initialization.
     */
    @Override
    void initView(){
        super.initView();
        tittleView.setLeftOnClick(this);
        tittleView.setRightOnClick(this);
    }

    public RandomMatchTittleDelegate(Context context) {
        super(context);
    }

    @Override
    View createContentView() {
        tittleView = TittleLayerFactory.create(context,4);
        return tittleView;
    }

    @Override
    public int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.title_height);
    }

    @Override
    void afterOnCreate(){
        super.afterOnCreate();
    }


    @Override
    void onResume() {

    }


    @Override
    void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other id are ignored.
        switch (id) {
            case R.id.random_match_tittle_left:
                onLeftClick();
                break;
            case R.id.random_match_tittle_right:
                onRightClick();
                break;
        }
    }

    private void onLeftClick(){
        handler.sendEmptyMessage(1);
    }

    private void onRightClick(){
        handler.sendEmptyMessage(2);
    }


    public void setRightVisible(boolean visible){
        tittleView.setRightVisibility(visible);
    }


}
