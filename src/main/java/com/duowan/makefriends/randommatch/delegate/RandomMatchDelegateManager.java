/*
 * Keeps delegates in the order they were added and passes Presenter lifecycle events on to them.
 * addDelegate gives each delegate the shared handler and model and calls afterOnCreate, but does
 * not call attachView. destroyAll destroys every delegate, then empties the list. Back presses go
 * to the delegates in order and stop at the first one that handles them.
 */
package com.duowan.makefriends.randommatch.delegate;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.makefriends.randommatch.model.RandomMatchModel;
import com.duowan.makefriends.util.FP;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter内部管理Delegate的类
 */
public class RandomMatchDelegateManager {

    /**
     * Marked nullable, though nothing shown here ever sets it to null.
     */
    @Nullable
    private List<AbstractRandomMatchDelegate> delegates = new ArrayList<>();
    private Handler handler;

    private RandomMatchModel model;

    public RandomMatchDelegateManager( Handler handler, RandomMatchModel model) {
        this.handler = handler;
        this.model = model;
    }

    /**
     * afterOnCreate runs after the handler and model are set, so it can use them. Duplicates are
     * not checked, so a delegate added twice receives every event twice.
     */
    public void addDelegate(@NonNull AbstractRandomMatchDelegate abstractBattleWebViewDelegate){
        if (delegates != null) {
            abstractBattleWebViewDelegate.setHandler(handler);
            abstractBattleWebViewDelegate.setModel(model);
            abstractBattleWebViewDelegate.afterOnCreate();
            delegates.add(abstractBattleWebViewDelegate);
        }
    }

    public void destroyAll(){
        if (!FP.empty(delegates)){
            for (AbstractRandomMatchDelegate abstractBattleWebViewDelegate: delegates){
                abstractBattleWebViewDelegate.onDestroy();
            }
            // The list is cleared only after the loop, so iteration is not disturbed. A second
            // destroyAll then finds an empty list and calls no onDestroy again.
            delegates.clear();
        }
    }

    public void resumeAll(){
        if (!FP.empty(delegates)){
            for (AbstractRandomMatchDelegate abstractBattleWebViewDelegate: delegates){
                abstractBattleWebViewDelegate.onResume();
            }
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data){
        if (!FP.empty(delegates)){
            for (AbstractRandomMatchDelegate abstractBattleWebViewDelegate: delegates){
                abstractBattleWebViewDelegate.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 按次序响应BackPresessd事件
     */
    public boolean dispatchBackPressed(){
        // With delegates A (false), B (true) and C, A is asked first, B returns true, the loop
        // breaks, and C is never asked; the result is true. An empty list gives false.
        boolean handlerBefore = false;
        if (!FP.empty(delegates)){
            for (AbstractRandomMatchDelegate abstractBattleWebViewDelegate: delegates){
                handlerBefore = abstractBattleWebViewDelegate.onDispatchBackPressed();
                if (handlerBefore) {
                    break;
                }
            }
        }
        return handlerBefore;
    }
}
