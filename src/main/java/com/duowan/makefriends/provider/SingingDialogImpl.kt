/*
 * Implements the singing-room dialog interface and also acts as the share-success reporter for the
 * share model. Each show method builds a dialog, attaches the caller's callback and shows it on
 * the given fragment or activity, with statistics reports around those steps. The share flow
 * builds one share link from the share id, then routes the chosen platform to the matching share
 * call on the shared-room model. Share success later comes back through reportShareSuccess, which
 * this object registers for before the share dialog opens.
 */
package com.duowan.makefriends.provider

import android.content.Context
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.duowan.makefriends.common.UrlProvider
import com.duowan.makefriends.common.provider.singing.ISingingDialog
import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack
import com.duowan.makefriends.common.provider.singing.data.ShareType
import com.duowan.makefriends.dialog.RulesDialog
import com.duowan.makefriends.dialog.SingingExitDialog
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.msg.util.MsgUtil
import com.duowan.makefriends.prelogin.PreLoginModel
import com.duowan.makefriends.room.dialog.SingleRoomPersonCardDialog
import com.duowan.makefriends.share.ShareBaseDialog
import com.duowan.makefriends.share.ShareModel
import com.duowan.makefriends.share.ShareSingRoomModel
import com.duowan.makefriends.singroom.statis.SingRoomStatics
import com.duowan.makefriends.util.Navigator
import com.duowan.makefriends.vl.VLApplication
import com.duowan.xunhuan.R
import com.zallanex.hub_annotation.HubInject

@HubInject(api = [ISingingDialog::class])
class SingingDialogImpl :  ISingingDialog, ISingingCallBack.IShared {

    private val tag:String = "SingingDialogImpl"
    /**
     * Both models are looked up from the application model manager only on first use and then
     * cached by the lazy holders.
     */
    private val shareModelLazy: Lazy<ShareSingRoomModel> = lazy { VLApplication.instance().modelManager.getModel(ShareSingRoomModel::class.java) }
    private val preLoginModelLazy:Lazy<PreLoginModel> = lazy { VLApplication.instance().modelManager.getModel(PreLoginModel::class.java) }
    private val shareModel: ShareSingRoomModel
        get() = shareModelLazy.value

    private val preLoginModel: PreLoginModel
        get() = preLoginModelLazy.value

    override fun onCreate() {

    }

    override fun showRulesDialog(fragment: Fragment) {
        RulesDialog.newInstance().showInFragment(fragment)
    }

    override fun showRulesDialog(fragment: FragmentActivity,callback:ISingingCallBack.IDialog?) {
        RulesDialog.newInstance().setCallback(callback).showInActivity(fragment)
    }

    override fun showExitDialog(fragment: Fragment, callback: ISingingCallBack.IDialog,content:String?) {
        // The close click is reported before the exit dialog is built, so it is counted even if
        // showing fails.
        SingRoomStatics.getInstance().singRoomReport.reportCloseClick()
        SingingExitDialog.newInstance().setContent(content).setCallback(callback).showInFragment(fragment)
        SLog.info(tag,"showExitDialog")
    }

    override fun showShareDialog(fragment: Fragment, sharedId: String, callback: ISingingCallBack.IDialog) {

        // A fragment that is not visible gets no dialog, and this object is not registered as the
        // share reporter.
        if (!fragment.isVisible) {
            return
        }

        val dialog = ShareBaseDialog()
        val title = AppContext.getApplicationContext().getString(R.string.share_singing_title)
        val content = AppContext.getApplicationContext().getString(R.string.share_singing_content)
        val map = HashMap<String, String>()
        map.put("shareId", sharedId)
        // The share id goes into the link's query map under the key shareId, and the same url is
        // later used as the dialog tag.
        val url = UrlProvider.buildUrl(UrlProvider.formatUrl("https://page%s.app.example/a/singing-room-201901-feat/index.html"), map)
        val activity = fragment.activity
        // The logo bitmap is fetched once before any choice; only the two WeChat targets use it,
        // while QQ and Sina get an image address string instead.
        val logo = ShareModel.getShareLogoBitmap()
        // Registers this object so that a successful share ends in reportShareSuccess below.
        shareModel.setOnReportShareSuccess(this)
        dialog.setOnShareTypeSelectListener(object : ShareBaseDialog.OnShareTypeSelectListener {
            override fun onWXFriends() {
                // Each platform reports its own fixed code from 1 to 5 before sharing: WeChat
                // friends 1, WeChat zone 2, QQ friends 3, QQ zone 4, Sina 5.
                SingRoomStatics.getInstance().singShareReport.reportShare(1)
                shareModel.shareToWXFriends(activity, title, content, logo, url)
            }

            override fun onWXZone() {
                SingRoomStatics.getInstance().singShareReport.reportShare(2)
                shareModel.shareToWXZone(activity, title, content, logo, url)
            }

            override fun onQQFriends() {
                SingRoomStatics.getInstance().singShareReport.reportShare(3)
                shareModel.shareToQQFriends(activity, title, content, "http://static.app.example/share_logo.png", url)
            }

            override fun onQQZone() {
                SingRoomStatics.getInstance().singShareReport.reportShare(4)
                shareModel.shareToQQZone(activity, title, content, "http://static.app.example/share_logo.png", url)
            }

            override fun onSinaWB() {
                SingRoomStatics.getInstance().singShareReport.reportShare(5)
                // The Sina text is the link followed by a space and an @ mention taken from a
                // string resource.
                shareModel.shareToSinaWB(activity, title, content, "http://static.app.example/share_logo.png", "$url @${AppContext.getApplicationContext().getString(R.string.share_at_xh)}")
            }

            override fun onXHFriends() {
                // Anonymous users are sent to login with joinStatus set to 1 instead of sharing;
                // logged-in users get an invite whose text is the share content, a newline and the
                // link.
                if (preLoginModel.loginType == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    preLoginModel.joinStatus = 1
                    if (activity != null && activity is Context) {
                        Navigator.navigateToLogin(activity)
                    }
                } else {
                    val msg = content + "\n" + url
                    MsgUtil.openRoomInviteShare(activity, msg, true)
                }
                // Runs in both branches, so the caller's exit callback fires even when the user
                // was sent to login.
                callback.onExit(true)
            }

        })
        val fragmentManager = fragment.fragmentManager
        // A fragment manager can be null, for example when the fragment is detached, and then the
        // dialog is silently not shown.
        if (fragmentManager != null) {
            dialog.show(fragmentManager, url)
        }
    }

    override fun reportShareSuccess(shareType: ShareType) {
        SLog.info(tag,"reportShareSuccess:" + shareType.ordinal)
        // Converts the zero-based ordinal to a one-based report code, so ordinal 0 is reported as
        // 1.
        SingRoomStatics.getInstance().singShareReport.reportShareSuccess(shareType.ordinal+1);
    }


    /**
     * Builds the card for the uid with -1 as the second build argument, gives it the fragment's
     * activity and records the portrait click. The caller must show the returned dialog itself.
     */
    override fun getSinglePersonInfoCardDialog(uid: Long,fragment: Fragment):DialogFragment {
        val cardDialog = SingleRoomPersonCardDialog.Builder().build(uid, -1)
        cardDialog.setActivity(fragment.activity)
        SingRoomStatics.getInstance().singingSongReport.reportPortraitClick(uid)
        return cardDialog

    }

}
