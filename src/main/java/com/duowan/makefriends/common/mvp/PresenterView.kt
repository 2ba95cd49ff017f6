package com.duowan.makefriends.common.mvp

/**
 * A view that presenters (BasePresenter) drive.
 */
interface PresenterView
