/*
 * Shows a dialog that asks the user to pay to unlock chat with a peer. It is driven by a
 * PayChatDialogData passed as a Serializable argument from show. The main button and the
 * sub-select button both call payToUnlock, each with a day-pay flag and a cost. The request's
 * result code decides the outcome: 0 unlocks and closes the dialog, 1009 opens recharge, and any
 * other code fails and closes. The last option tried is remembered, so a charge-success
 * notification received through the Transfer registration held between onCreateView and
 * onDestroyView repeats that same purchase. Views are looked up through a lazy id-to-view cache
 * that is emptied when the view is destroyed.
 */
package com.duowan.makefriends.im.msgchat.paychat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.duowan.makefriends.common.prersonaldata.IPersonal
import nativemap.java.Types.TSex
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.provider.app.IAppProvider
import com.duowan.makefriends.common.provider.gift.GiftNotification
import com.duowan.makefriends.common.provider.paychat.api.IPayChat
import com.duowan.makefriends.common.script.setBoldFont
import com.duowan.makefriends.SafeDialogFragment
import com.duowan.makefriends.framework.kt.getActivity
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.util.NetworkUtils
import com.duowan.makefriends.im.R
import com.duowan.makefriends.im.msgchat.paychat.data.PayChatDialogData
import java.util.HashMap
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.image.Images
import base.core.common.support.toast.ToastUtil
import base.core.common.support.tip.Toaster
import com.duowan.makefriends.framework.slog.SLog

class PayChatDialog : SafeDialogFragment(), GiftNotification.ChargeSuccessedNotificationCallback {


    /**
     * Created on first lookup and cleared in onDestroyView, so views from a destroyed hierarchy
     * are not handed out again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        fun show(fm: FragmentManager, data: PayChatDialogData) {
            val payChatDialog = PayChatDialog()
            val bun = Bundle()
            // The key must match the one read back in onCreate, or dialogData stays null and both
            // pay buttons do nothing.
            bun.putSerializable("PayChatDialogData", data)
            payChatDialog.arguments = bun
            payChatDialog.show(fm, "")
        }
    }


    private var dialogData: PayChatDialogData? = null

    /**
     * These hold the option from the last payToUnlock call. If a charge notification arrives
     * before any click, the retry uses these defaults (day pay, cost 1000).
     */
    private var lastDayPay = true
    private var unlockCost = 1000

    /**
     * After a recharge, the last attempted unlock is sent again with the same flag and cost.
     */
    override fun onChargeSuccessedNotification() {
        payToUnlock(lastDayPay, unlockCost)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastUtil.register(this)
        // A missing argument or one of the wrong type gives null here instead of throwing.
        dialogData = arguments?.getSerializable("PayChatDialogData") as? PayChatDialogData
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registering here and unregistering in onDestroyView means charge callbacks only arrive
        // while a view exists, which payToUnlock needs for viewLifecycleOwner.
        Transfer.register(this)
        return inflater.inflate(R.layout.im_pay_chat_dialog, container)
    }

    override fun onDestroyView() {
        Transfer.unregister(this)
        super.onDestroyView()
        clearViewCache()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViewCached<View>(R.id.paychat_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        findViewCached<View>(R.id.pay_bnt_area)?.setOnClickListener {
            dialogData?.isDayPay()
            // With no dialog data this falls back to day pay and a cost of 1000.
            val isUnlockDayPay = dialogData?.isDayPay() ?: true
            val unlocakcare = dialogData?.unlockcost ?: 1000
            payToUnlock(isUnlockDayPay, unlocakcare)
        }
        findViewCached<View>(R.id.paychat_subselect)?.setOnClickListener {
            // The sub option takes the opposite of the dialog's day-pay flag. For example,
            // isDayPay() true gives false with subSelectCost, or 29000 if that is null. Null data
            // gives true.
            val isUnLockDayCp = dialogData?.isDayPay() != true
            val unlockcost = dialogData?.subSelectCost ?: 29000
            payToUnlock(isUnLockDayCp, unlockcost)
            if (dialogData?.isDayPay() == true) {
            } else {
            }
        }
        // Visible for any case other than isDayPay() returning true, including when dialogData is
        // null.
        findViewCached<View>(R.id.paychat_bixin)?.visibility = if (dialogData?.isDayPay() == true) View.GONE else View.VISIBLE
        (findViewCached<View>(R.id.paychat_title) as TextView).setText(dialogData?.title ?: "")
        (findViewCached<View>(R.id.paychat_pay_count) as TextView).setBoldFont()
        (findViewCached<View>(R.id.paychat_pay_count) as TextView).setText(dialogData?.bntText ?: "")
        (findViewCached<View>(R.id.paychat_subselect) as TextView).setText(dialogData?.subSelect ?: "")

        // Observed with viewLifecycleOwner, so portrait updates stop once the view is destroyed.
        // Null user info is ignored.
        Transfer.getImpl(IPersonal::class.java).getMyUserInfo().observe(viewLifecycleOwner, Observer<UserInfo> { myUserInfo ->
            myUserInfo?.let { myUser ->
                val myPortraitUrl = myUser.portrait
                Images.with(this@PayChatDialog).load(myPortraitUrl)
                        .portraitPlaceholder(myUser.sex == TSex.EMale).into(findViewCached(R.id.user_head_me) as PersonCircleImageView?)
            }
        })

        // Uses uid 0 when no dialog data was passed.
        val userLiveData = Transfer.getImpl(IPersonal::class.java).getUserInfoLD(dialogData?.peerUid ?: 0L)
        userLiveData.observe(viewLifecycleOwner, Observer<UserInfo> { peerUserInfo ->
            peerUserInfo?.let { peerUser ->
                val peerPortraitUrl = peerUser.portrait
                Images.with(this@PayChatDialog).load(peerPortraitUrl)
                        .portraitPlaceholder(peerUser.sex == TSex.EMale).into(findViewCached(R.id.user_head_peer) as PersonCircleImageView?)
            }
        })
    }

    /**
     * Returns silently when there is no network and makes no request. The flag and cost are saved
     * before the request so the charge-success retry can use them. Each call observes a new
     * LiveData from reqPayToUnLock.
     */
    private fun payToUnlock(isUnLockDayaCp: Boolean, cost: Int) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return
        }
        dialogData?.let { dialog ->
            val peerUid = dialog.peerUid
            dialog.isDayPay()
            lastDayPay = isUnLockDayaCp
            unlockCost = cost
            Transfer.getImpl(IPayChat::class.java).reqPayToUnLock(peerUid, isUnLockDayaCp, cost).observe(viewLifecycleOwner, Observer<Int> {
                // A null or non-zero code counts as failure. Code 1009 leaves the dialog open, so
                // a recharge followed by the charge notification can retry the unlock. Every other
                // failure shows a toast and closes the dialog.
                if (it == null || it != 0) {
                    if (it != null && it == 1009) {
                        // Here `it` is the activity, not the result code. The recharge dialog
                        // receives the cost that failed. If no activity can be resolved, only a
                        // toast is shown.
                        context?.getActivity()?.let {
                            SLog.info("PayChatDialog", "[reqPayToUnLock observer] no enough diamond")
                            Transfer.getImpl(IAppProvider::class.java).showRechargeDialog(it, cost)
                            return@Observer
                        }
                        Toaster.show("余额不足，请先充值")
                        return@Observer
                    }
                    Toaster.show("无法解锁，请继续聊天吧")
                    SLog.info("PayChatDialog", "[reqPayToUnLock observer] fail code=$it")
                    dismissAllowingStateLoss()
                } else {
                    SLog.info("PayChatDialog", "[reqPayToUnLock observer] unlock success")
                    Toaster.show("解锁成功")
                    dismissAllowingStateLoss()
                }
            })
        }

    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns null when the fragment has no view yet or the id is absent. Those misses are not
     * cached, so a later call looks again.
     */
    private fun <T : View> findViewCached(@IdRes id: Int): T? {
        var viewCache: HashMap<Int, View?>? = this@PayChatDialog.viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this@PayChatDialog.viewCache = viewCache
        }
        var view = viewCache[id]
        if (view == null) {
            // The generic T is erased, so the cast on return does not check the caller's expected
            // type; a mismatch only fails where the result is used.
            view = this@PayChatDialog.view?.findViewById<T>(id) ?: return null
            viewCache[id] = view
        }
        return view as? T?
    }
}
