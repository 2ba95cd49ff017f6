/*
 * Base for one piece of a random match page: a subclass builds its content view in
 * createContentView, and attachView puts that view into the given root container, sized by
 * getWidth and getHeight and offset by getTopMargin, all of which subclasses may override. The
 * handler and model are injected through setters, which the delegate manager calls before
 * afterOnCreate when a delegate is added. The constructor registers with Transfer and onDestroy
 * unregisters, so each instance should be destroyed once. The remaining lifecycle hooks only log
 * by default.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.randommatch.RandomMatchConstants;
import com.duowan.makefriends.randommatch.model.RandomMatchModel;

/**
 * 组装一局随机匹配页面时的包装页.
 *
 * 不要往这个类里面添加Presenter的引用.Delegate添加的更新需要Presenter内的Delegate管理类添加访问
 */
public abstract class AbstractRandomMatchDelegate implements RandomMatchConstants {

    /**
     * Set only by attachView and null until then, so initView and anything that uses the root must
     * run after attachView.
     */
    @NonNull
    protected ViewGroup rootView;

    protected Context context;

    protected Handler handler;

    protected RandomMatchModel model;


    /**
     * This registration is undone only in onDestroy, so a delegate that is never destroyed stays
     * registered.
     */
    public AbstractRandomMatchDelegate(Context context) {
        this.context = context;
        Transfer.register(this);
    }

    public void attachView(@NonNull ViewGroup rootView){
        SLog.info("AbstractRandomMatchDelegate", "attachView");
        this.rootView = rootView;
        initView();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setModel(RandomMatchModel model) {
        this.model = model;
    }

    /**
     * The view is created first so layout params can be applied to it. removeAllViews gives this
     * delegate the whole root, so a second attachView replaces the earlier content view.
     */
    void initView(){
        SLog.info("AbstractRandomMatchDelegate", "onCreate");
        /**
         * 添加contentView
         */
        View contentView = createContentView();
        FrameLayout.LayoutParams layoutParam = getLayoutParams();
        // getLayoutParams returns a new object on each call, so setting the margin here affects no
        // other view. With the defaults the params are MATCH_PARENT wide, WRAP_CONTENT high, with
        // a top margin of 0.
        layoutParam.topMargin = getTopMargin();
        contentView.setLayoutParams(layoutParam);
        rootView.removeAllViews();
        rootView.addView(contentView, layoutParam);
    }

    public FrameLayout.LayoutParams getLayoutParams(){
        SLog.info("AbstractRandomMatchDelegate", "getLayoutParam");
        return new FrameLayout.LayoutParams(getWidth(), getHeight());
    }

    public int getWidth(){
        SLog.info("AbstractRandomMatchDelegate", "getWidth");
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    public int getHeight(){
        SLog.info("AbstractRandomMatchDelegate", "getHeight");
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    public int getTopMargin(){
        SLog.info("AbstractRandomMatchDelegate", "getTopMargin");
        return 0;
    }

    void afterOnCreate(){
        SLog.info("AbstractRandomMatchDelegate", "afterOnCreate");
    }

    /**
     * Called by the manager's resumeAll for every added delegate.
     */
    abstract void onResume();

    void onDestroy(){
        SLog.info("AbstractRandomMatchDelegate", "onDestroy");
        Transfer.unregister(this);
    }

    public void show(){
        SLog.info("AbstractRandomMatchDelegate", "show");
    }

    public void hide(){
        SLog.info("AbstractRandomMatchDelegate", "hide");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        SLog.info("AbstractRandomMatchDelegate", "onActivityResult");
    }

    /**
     *需要处理自己的backPressed返回Ture，否则返回false
     */
    public boolean onDispatchBackPressed(){
        SLog.debug("AbstractRandomMatchDelegate", "super onDispatchBackPressed");
        // Returning false lets the manager offer the back press to the next delegate.
        return false;
    }

    /**
     * The result must not be null, because initView sets layout params on it without a check.
     */
    abstract View createContentView();
}
