/*
 * Base presenter that registers itself with Transfer when constructed and holds a nullable view
 * between attachView and detachView. Both detachView and release unregister it, so getView returns
 * null before attach and after detach; subclasses override the empty lifecycle hooks.
 */
package com.duowan.makefriends.common.mvp

import android.os.Bundle

import com.duowan.makefriends.framework.moduletransfer.Transfer

public open class BasePresenter<V : PresenterView> {

    private var view: V? = null

    protected fun getView(): V? {
        return view
    }

    init {
        Transfer.register(this)
    }

    public open fun attachView(view: V, saveInstanceState: Bundle?) {
        this.view = view;
    }

    public open fun detachView() {
        view = null
        Transfer.unregister(this)
    }

    public open fun release() {
        Transfer.unregister(this)
    }

    public open fun onSaveInstanceState(outState: Bundle) {
    }

    public open fun onStart() {
    }

    public open fun onStop() {
    }
}
