/*
 * Shows a simpler pay-chat prompt built on BaseDialogFragment with a PayDialog2Param. It fills the
 * title, subtitle and button text from the param and loads the user's and the peer's portraits.
 * The confirm button starts no payment: it reports a click statistic, asks the IMsgViewCallback
 * observers to show the gift view, and closes the dialog.
 */
package com.duowan.makefriends.im.msgchat.paychat.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.support.v4.app.FragmentManager
import android.arch.lifecycle.Observer
import com.duowan.makefriends.common.prersonaldata.IPersonal
import nativemap.java.Types.TSex
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.provider.im.callback.IMsgCallbacksKt
import com.duowan.makefriends.im.R
import com.duowan.makefriends.im.msgchat.paychat.data.PayDialog2Param
import com.duowan.makefriends.im.msgchat.paychat.report.PayChatStatics
import java.util.HashMap
import net.androidex.basedialogfragment.BaseDialogFragment
import net.androidex.basedialogfragment.showFragment
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.image.Images

class PayChatDialog2 : BaseDialogFragment<PayDialog2Param>() {
    override fun getLayoutResId(): Int {
        return layoutId
    }

    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        fun show(context: Context?, manager: FragmentManager?, param: PayDialog2Param) {
            // The param is sent as a Bundle and the fragment is shown under the tag
            // PayChatDialog2.
            showFragment(context, manager, PayChatDialog2::class.java, "PayChatDialog2", param.toBundle())
        }
    }

    private val layoutId = R.layout.im_pay_chat_dialog2
    /**
     * Kept as fields so the asynchronous portrait observers can load into them after onViewCreated
     * returns.
     */
    private var headMeView: ImageView? = null
    private var headPeerView: ImageView? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.paychat_close).setOnClickListener {
            dismissDialog()
        }
        val imView = view.findViewById<TextView>(R.id.title)
        // A missing param leaves every label empty instead of failing.
        imView.text = param?.title ?: ""
        val gift = view.findViewById<TextView>(R.id.sub_title)
        gift.text = param?.subtitle ?: ""
        val chat = view.findViewById<TextView>(R.id.sure)
        chat.text = param?.bntText ?: ""
        // Steps run in order: report the click for the peer (uid 0 if there is no param), notify
        // the gift-view observers through Transfer, then dismiss.
        chat.setOnClickListener {
            PayChatStatics.instance().payChatReport().cpUnlockClick(param?.peerUid ?: 0L)
            Transfer.getObserver<IMsgCallbacksKt.IMsgViewCallback>(IMsgCallbacksKt.IMsgViewCallback::class.java).onShowGiftView(0L)
            dismissDialog()
        }
        headMeView = view.findViewById<ImageView>(R.id.user_head_me)
        headPeerView = view.findViewById<ImageView>(R.id.user_head_peer)

        // Both portrait observers are bound to viewLifecycleOwner, so loads stop when the view is
        // destroyed. Null user info is skipped.
        Transfer.getImpl(IPersonal::class.java).getMyUserInfo().observe(viewLifecycleOwner, Observer<UserInfo> { myUserInfo ->
            myUserInfo?.let { myUser ->
                val myPortraitUrl = myUser.portrait
                Images.with(this@PayChatDialog2).load(myPortraitUrl)
                        .portraitPlaceholder(myUser.sex == TSex.EMale).into(headMeView)
            }
        })

        // Uses uid 0 when the param is missing.
        val userLiveData = Transfer.getImpl(IPersonal::class.java).getUserInfoLD(param?.peerUid ?: 0L)
        userLiveData.observe(viewLifecycleOwner, Observer<UserInfo> { peerUserInfo ->
            peerUserInfo?.let { peerUser ->
                val peerPortraitUrl = peerUser.portrait
                Images.with(this@PayChatDialog2).load(peerPortraitUrl)
                        .portraitPlaceholder(peerUser.sex == TSex.EMale).into(headPeerView)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the base class has torn down the view.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

}
