/*
 * Shows tappable quick-reply phrases in a fragment that is added once, tagged with its class's
 * simple name, and afterwards only shown or hidden. It hides itself when its backdrop or title is
 * tapped, or when the view model's sendResult emits. Phrases come from the sing-room config hub
 * and fall back to the built-in list.
 */
package com.duowan.makefriends.singroom.chat.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.ui.widget.recyclerview.LinearLayoutManagerWrapper
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.api.ISingRoomConfig
import com.duowan.makefriends.singroom.chat.data.QuickReplyData
import com.duowan.makefriends.singroom.chat.holder.QuickReplyHolder
import com.duowan.makefriends.singroom.chat.viewmodel.ChatViewModel
import com.zallanex.diffadapter.DiffAdapter

class QuickReplyFragment : Fragment() {

    /**
     * Both are assigned in onCreateView, which runs before the observers in onViewCreated read
     * them; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ChatViewModel
    private lateinit var adapter : DiffAdapter

    private lateinit var recyclerView: RecyclerView

    companion object {
        /**
         * These fallback phrases are used only when the config hub emits null or an empty list.
         */
        private val defaultTexts = arrayOf(
                "确认过眼神，是心动的声音",
                "我要举报你了哦",
                "手速这么快真的好吗",
                "大家遵守规则，记得唱下一句哦",
                "不是我开玩笑，在座的各位都没我好听"
        )

        /**
         * The fragment is looked up by tag. On show, a new instance is added into resId when none
         * is added, and an added one is only revealed. On hide, it acts only if a fragment is
         * found. commitAllowingStateLoss lets this run even after the host has saved its state.
         */
        fun toggleFragment(
                fragmentManager: FragmentManager,
                toggleShow: Boolean,
                resId: Int) {
            val fragment = fragmentManager.findFragmentByTag(QuickReplyFragment::class.java.simpleName)
            if (toggleShow) {
                if (fragment == null || !fragment.isAdded) {
                    fragmentManager.beginTransaction()
                            .add(resId, QuickReplyFragment(), QuickReplyFragment::class.java.simpleName)
                            .commitAllowingStateLoss()
                } else {
                    fragmentManager.beginTransaction()
                            .show(fragment)
                            .commitAllowingStateLoss()
                }
            } else fragment?.let {
                fragmentManager.beginTransaction()
                        .hide(it)
                        .commitAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ModelProvider.getModel(this, ChatViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_quick_reply, container, false)
        view.findViewById<RecyclerView>(R.id.list).apply {
            // The holder type is registered with its layout id before the adapter is attached to
            // the list.
            this@QuickReplyFragment.adapter = DiffAdapter(this@QuickReplyFragment)
            this@QuickReplyFragment.adapter.a(QuickReplyHolder::class.java, QuickReplyHolder.ITEM_ID)
            setAdapter(this@QuickReplyFragment.adapter)
            layoutManager = LinearLayoutManagerWrapper(context)
            recyclerView = this
        }
        view.findViewById<View>(R.id.quick_reply_container).setOnClickListener {
            hideFragment()
        }
        view.findViewById<View>(R.id.quick_reply_tv).setOnClickListener {
            hideFragment()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any emission, whatever its value, hides the panel, so it closes once a reply is sent.
        viewModel.sendResult.observe(this, Observer {
            hideFragment()
        })
        Transfer.getHub(ISingRoomConfig::class.java).getQuickReplyTexts().observe(this, Observer {
            val texts = mutableListOf<QuickReplyData?>()
            // For example, an empty list yields the five default rows, while a list of two texts
            // yields exactly those two rows.
            if (it == null || it.isEmpty()) {
                for (text in defaultTexts) {
                    texts.add(QuickReplyData(text))
                }
            } else {
                it?.let {
                    for (text in it) {
                        texts.add(QuickReplyData(text))
                    }
                }
            }
            adapter.a(texts)
        })
    }

    /**
     * The fragment is hidden instead of removed, so it stays tagged and a later show through
     * toggleFragment reuses it. When the fragment is detached, fragmentManager is null and nothing
     * happens.
     */
    fun hideFragment() {
        fragmentManager?.beginTransaction()?.hide(this)?.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
