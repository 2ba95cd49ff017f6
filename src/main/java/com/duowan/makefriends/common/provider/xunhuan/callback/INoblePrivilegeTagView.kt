/*
 * A screen that shows noble tags hands out its view model and the lifecycle owner that bounds its
 * observers.
 */
package com.duowan.makefriends.common.provider.xunhuan.callback

import android.arch.lifecycle.LifecycleOwner
import com.duowan.makefriends.framework.viewmodel.BaseViewModel

/**
 * A screen that shows noble tags: it hands out the view model that holds the noble infos of its
 * users, and the owner whose lifecycle their observers follow.
 */
interface INoblePrivilegeTagView {
    fun getViewModel(): BaseViewModel
    fun getLifecycleOwner(): LifecycleOwner
}
