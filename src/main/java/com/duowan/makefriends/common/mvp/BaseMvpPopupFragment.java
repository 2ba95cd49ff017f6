/*
 * Presenters are created and attached in onCreate, follow the fragment through onStart and onStop,
 * and are detached and dropped in onDestroy, so none outlives the fragment. The subclass must
 * implement V, since this is cast to V unchecked. A size set before onStart takes effect at that
 * start.
 */
package com.duowan.makefriends.common.mvp;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup dialog driven by presenters: they are made with the dialog, are given it as their view,
 * and are let go when it is destroyed. The popup takes the size set with setDialogWidth/Height.
 */
public abstract class BaseMvpPopupFragment<V extends PresenterView> extends DialogFragment {

    private final List<BasePresenter<V>> presenters = new ArrayList<>();
    private int dialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    private int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;

    protected abstract List<BasePresenter<V>> createPresenters();

    public void setDialogWidth(int width) {
        dialogWidth = width;
    }

    public void setDialogHeight(int height) {
        dialogHeight = height;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        List<BasePresenter<V>> made = createPresenters();
        // A null list from createPresenters means there are no presenters, not an error.
        if (made != null) {
            presenters.addAll(made);
        }
        for (BasePresenter<V> presenter : presenters) {
            // savedInstanceState reaches each presenter as given; it is null on a first creation.
            presenter.attachView((V) this, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is applied here because the dialog's window exists by onStart; without a dialog
        // or a window the size step is skipped.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(dialogWidth, dialogHeight);
            }
        }
        for (BasePresenter<V> presenter : presenters) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        // Presenters stop before super.onStop, the reverse of onStart, so they still see a started
        // view.
        for (BasePresenter<V> presenter : presenters) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        for (BasePresenter<V> presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
        super.onDestroy();
    }
}
