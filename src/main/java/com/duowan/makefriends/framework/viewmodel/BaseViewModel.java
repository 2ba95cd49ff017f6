/*
 * Ties the model's hub registration to its lifetime: it is registered in the constructor and
 * unregistered in onCleared. init() is the idempotent entry point.
 */
package com.duowan.makefriends.framework.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.duowan.makefriends.framework.moduletransfer.Transfer;

/**
 * A screen's view model. It hears the hub's notifications (the callback interfaces it implements)
 * from its creation until it is cleared. ModelProvider calls init() each time it hands the model
 * out; onCreate runs on the first of those calls only.
 */
public class BaseViewModel extends ViewModel {

    private boolean created;

    public BaseViewModel() {
        Transfer.register(this);
    }

    /**
     * The cast is unchecked: asking for a subclass the model is not fails with ClassCastException
     * at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseViewModel> T init() {
        if (!created) {
            created = true;
            onCreate();
        }
        return (T) this;
    }

    public void onCreate() {
    }

    @Override
    protected void onCleared() {
        Transfer.unregister(this);
    }
}
