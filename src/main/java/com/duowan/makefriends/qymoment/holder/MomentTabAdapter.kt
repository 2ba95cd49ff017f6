/*
 * Backs a view pager with one page per TabInfo, building each page as a fresh instance of the
 * stored fragment's class. Pages the pager hands out are tracked in a position-keyed map of weak
 * references, filled in instantiateItem and cleared in destroyItem, so getFragmentAt gives a live
 * page or null. An optional callback is told about each page as it is instantiated.
 */
package com.duowan.makefriends.qymoment.holder

import android.content.Context
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import java.lang.ref.WeakReference

class MomentTabAdapter(fm: FragmentManager, context: Context?, fragments: List<TabInfo>): FragmentStatePagerAdapter(fm) {

    class TabInfo(var fragment: Fragment, var title: String)

    interface IFragmentInstantiateCallback {
        fun onFragmentInstantiate(fragment: Fragment, position: Int)
    }

    val tabs = mutableListOf<TabInfo>()
    var context: Context? = null
    /**
     * Weak references let a page be collected once the pager drops it, so an entry can exist while
     * its referent is already gone.
     */
    var fragmentRefs: androidx.collection.SparseArrayCompat<WeakReference<Fragment>>? = null
    private var fragmentInstantiateCallback: IFragmentInstantiateCallback? = null

    init {
        this.context = context
        fragmentRefs = androidx.collection.SparseArrayCompat(fragments.size)
        tabs.addAll(fragments)
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragmentRefs?.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        // Only the class name of the stored fragment is used, so its arguments and state are not
        // carried over. The class needs a public no-argument constructor, and a null context
        // throws here.
        return Fragment.instantiate(context!!, tabs[position].fragment.javaClass.name)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val createdFragment = super.instantiateItem(container, position)

        if (createdFragment is Fragment) {
            // The parent can return a fragment it already holds for this position without calling
            // getItem, so recording here covers those pages too.
            fragmentRefs?.put(position, WeakReference(createdFragment))
            fragmentInstantiateCallback?.onFragmentInstantiate(createdFragment, position)
        }

        return createdFragment
    }

    fun getFragmentAt(position: Int): Fragment? {
        val fragmentWeakRef = fragmentRefs?.get(position)
        return fragmentWeakRef?.get()
    }

    fun setFragmentInstantiateCallback(callback: IFragmentInstantiateCallback) {
        this.fragmentInstantiateCallback = callback
    }
}
