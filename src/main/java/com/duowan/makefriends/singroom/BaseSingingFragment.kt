/*
 * Base fragment for singing screens. It inflates the subclass layout, remembers the host activity
 * and shows a toast if the network is down at creation. It also throttles clicks and caches views
 * by id; the cache fills lazily in findCachedView and is emptied in onDestroyView.
 */
package com.duowan.makefriends.singroom

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.util.NetworkUtils
import com.duowan.makefriends.framework.util.ToastUtil
import java.util.HashMap

/**
 * desc   : 唱歌Fragment基类，只提供实用的工具方法
 */
abstract class BaseSingingFragment : Fragment() {

    /**
     * Set only in onAttach, and only when the context is a FragmentActivity; otherwise it stays
     * null.
     */
    private var activity: FragmentActivity? = null

    /**
     * Fragment附加到的Activity保存，方便调用getContext()等操作
     * */
    protected val attachedActivity: FragmentActivity? get() = activity

    //Fragment布局文件资源id
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(getLayoutId(), container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            activity = context
        }
    }

    /**
     * Prefers the saved activity and falls back to the framework context when none was saved.
     */
    override fun getContext(): Context? = activity ?: super.getContext()

    /**
     * 检查网络
     * */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked once per creation. The toast is only a warning and creation continues. The
        // method is final, so subclasses cannot skip it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.show("网络异常，请检查你的网络")
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 是否禁止点击
     * */
    open fun isClickBlocked(): Boolean = false

    /**
     * 检查600ms内是否已点过一次
     */
    private var lastClickTime: Long = 0L

    protected fun isClickAllowed(): Boolean {
        val ts = SystemClock.elapsedRealtime()
        var ret = false
        // Example: with lastClickTime 1000, a click at 1500 (gap 500) is refused and keeps the old
        // timestamp, while one at 1601 passes and becomes the new reference.
        if (ts - lastClickTime > 600) {
            lastClickTime = ts
            ret = true
        } else {
            SLog.debug("canClick", "false")
        }
        return ret
    }

    /*
    R.id view的缓存，避免重复 findViewById
    */
    private var viewCache: HashMap<Int, View?>? = null

    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        // A missing entry or one cached as null triggers a new lookup; with no root view it
        // returns null and caches nothing.
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
