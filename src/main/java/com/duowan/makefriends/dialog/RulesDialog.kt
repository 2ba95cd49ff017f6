/*
 * Shows a fixed-width dialog listing numbered rule lines read from a string array resource;
 * tapping outside does not close it. onCreateView inflates the layout and calls setupViews.
 * setupViews sets the title and feeds the rules into a DiffAdapter, loading the default array only
 * if nothing was loaded beforehand. The close button passes true to the optional callback and
 * dismisses the dialog.
 */
package com.duowan.makefriends.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.Unbinder

import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack
import com.duowan.makefriends.common.ui.data.RulesBean
import com.duowan.makefriends.common.ui.holder.RulesHolder
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.DiffAdapter

class RulesDialog: CustomDialog() {


    private var contentView: View? = null
    private var unbinder: Unbinder? = null
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: DiffAdapter? = null
    /**
     * Filled by loadRules before or during setupViews and handed to the adapter as its item list.
     */
    private val rules = mutableListOf<RulesBean>()

    private var title: String = "规则说明"

    private val rulesArrayId: Int = R.array.singing_rules


    private var callback: ISingingCallBack.IDialog? = null

    companion object {

        fun newInstance(): RulesDialog{
            return RulesDialog()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.person_chest_dialog)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setWidth(DimensionUtil.dp2px(294.0f))
        setHeight(0)
        setOutsideCancelable(false)
        if (getLayoutRes() > 0) {
            contentView = inflater.inflate(getLayoutRes(), container, false)
            contentView?.let {
                // Binds against the inflated root view; the binding is released in onDestroyView.
                unbinder = ButterKnife.bind(it, it.rootView)
                setupViews(it.rootView)
            }
        }
        return contentView
    }



    fun getLayoutRes() = com.duowan.makefriends.R.layout.common_dialog_rules

    fun setupViews(rootView: View){
        titleView = rootView.findViewById(com.duowan.makefriends.R.id.fw_rules_title)
        titleView?.text = title
        recyclerView = rootView.findViewById(com.duowan.makefriends.R.id.fw_rules_bg)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        adapter = DiffAdapter(this)
        // Registers RulesHolder as the holder for RulesBean items before any data is given.
        adapter?.a(RulesHolder::class.java, RulesBean.getRulesItemResId())
        recyclerView?.adapter = adapter

        // Rules a caller loaded before showing are kept; only an empty list falls back to the
        // default array.
        if(rules.size == 0){
            loadRules(rulesArrayId)
        }

        adapter?.a(rules)

        rootView.findViewById<View>(com.duowan.makefriends.R.id.fw_rules_close).setOnClickListener {
            callback?.onExit(true)
            dismissAllowingStateLoss()
        }

    }

    fun loadRules(textId: Int): RulesDialog {

        // Uses the application context, so this can be called before the dialog is attached.
        val arrayResource = AppContext.getApplicationContext().resources.getStringArray(textId)
        // Numbering starts at 1: a three-string array yields items "1", "2", "3". Each call
        // appends, so calling it twice lists the entries twice.
        var index = 1
        arrayResource?.forEach {
            rules.add(RulesBean(index.toString(), it))
            index ++
        }
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    /**
     * Returns this so it chains with newInstance and loadRules.
     */
    fun setCallback(callback: ISingingCallBack.IDialog?): RulesDialog {
        this.callback = callback
        return this
    }


}
