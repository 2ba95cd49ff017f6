package com.duowan.makefriends.framework.viewmodel;

import android.arch.lifecycle.ViewModel;

/**
 * A screen's view model. ModelProvider calls init() each time it hands the model out; onCreate
 * runs on the first of those calls only.
 */
public class BaseViewModel extends ViewModel {

    private boolean created;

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
}
