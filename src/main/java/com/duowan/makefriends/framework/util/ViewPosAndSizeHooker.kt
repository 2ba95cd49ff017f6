/*
 * Watches a view's global layouts and publishes its on-screen position and its size as LiveData
 * pairs, posting only when a value changes. The view is held weakly, so the listener does nothing
 * once the view is gone. An optional IFirstLayout callback gets the values of the first layout
 * once, and oneShot unregisters the listener after that first layout.
 */
package com.duowan.makefriends.framework.util

import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.framework.viewmodel.SafeLiveData

import java.lang.ref.WeakReference

class ViewPosAndSizeHooker(
    view: View?,
    private var oneShot: Boolean,
    private var firstLayout: IFirstLayout?
) : ViewTreeObserver.OnGlobalLayoutListener {

    companion object{}

    /**
     * Holds screen x and y; after the first post, the same DataObject2 instance is changed in
     * place and posted again.
     */
    val positionData = SafeLiveData<DataObject2<Int,Int>>()
    val sizeData = SafeLiveData<DataObject2<Int,Int>>()

    /**
     * Weak so the registered listener does not keep the view alive; it stays null when no view was
     * given, and then the other methods do nothing.
     */
    private var viewRef:WeakReference<View>? = null

    init {
        view?.run {
            viewRef = WeakReference(this)
            viewTreeObserver.addOnGlobalLayoutListener(this@ViewPosAndSizeHooker)
        }
    }


    override fun onGlobalLayout() {
        viewRef?.get()?.apply {
            Log.i("Swim","call onGlobalLayout")
            val location = IntArray(2)
            getLocationOnScreen(location)
            firstLayout?.onFirstLayout(location[0], location[1], width, height)
            // Cleared so the callback fires only for the first layout.
            firstLayout = null

            if (oneShot) {
                // The values measured in this pass are still posted below.
                removeLayoutListener()
            }
            positionData.value.let {
                if (it == null){
                    // The first post uses screen coordinates, like later updates.
                    positionData.postValue(DataObject2(location[0], location[1]))
                }else {
                    // Unchanged coordinates post nothing, so observers see only real moves.
                    if(it.field1 != location[0] || it.field2 != location[1]) {
                        it.field1 = location[0]
                        it.field2 = location[1]
                        positionData.postValue(it)
                    }
                }
            }
            sizeData.value.let {
                if (it == null){
                    sizeData.postValue(DataObject2(width, height))
                }else {
                    if(it.field1 != width || it.field2 != height) {
                        it.field1 = width
                        it.field2 = height
                        sizeData.postValue(it)
                    }
                }
            }

        }
    }

    fun removeLayoutListener() {
        viewRef?.get()?.apply {
            // removeGlobalOnLayoutListener is the name used before API 16; both remove the same
            // listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.removeOnGlobalLayoutListener(this@ViewPosAndSizeHooker)
            } else {
                viewTreeObserver.removeGlobalOnLayoutListener(this@ViewPosAndSizeHooker)
            }
        }
    }

    interface IFirstLayout{
        fun onFirstLayout(x: Int, y: Int, width: Int,height: Int)
    }
}
