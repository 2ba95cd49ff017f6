/*
 * Shows a bottom-aligned dialog to unlock recent visitors, with the original price, the discounted
 * price and a discount badge taken from the visitor config. Opening it sends a show report.
 * Tapping unlock notifies IVisitorCallback observers and then closes the dialog only when the
 * diamond balance covers the price. The close icon always dismisses it.
 */
package com.duowan.makefriends.home.recentvisitors

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import android.support.v4.app.FragmentActivity

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.provider.gift.IGiftProtoApi
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.util.NetworkUtils
import com.duowan.makefriends.home.R
import com.duowan.makefriends.home.api.IVisitorCallback
import com.duowan.makefriends.home.statis.HomeStatis

import net.androidex.basedialogfragment.BaseDialogFragment
import net.androidex.basedialogfragment.DialogParam
import net.androidex.basedialogfragment.showDialog

import com.duowan.makefriends.framework.moduletransfer.Transfer
class VisitorUnlockDialog: BaseDialogFragment<DialogParam>() {


    companion object {
        /**
         * Shows the dialog under the tag "VisitorUnlockDialog" with no parameter.
         */
        fun show(activity: FragmentActivity) {
            showDialog(activity, activity.supportFragmentManager, VisitorUnlockDialog::class.java, "VisitorUnlockDialog", null)


        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val visitorConfig = Transfer.getImpl(IPersonal::class.java).getVisitorConifg()
        val actrualPrice = view.findViewById<TextView>(R.id.yuanjia)
        val discountPrice = view.findViewById<TextView>(R.id.discount_price)
        val discountTipView = view.findViewById<View>(R.id.discount_tip_view)
        HomeStatis.instance.getRecentVisitorReport().reportUnlockDialogShow()
        // With no config, the price texts keep their layout defaults and the discount badge keeps
        // its layout visibility.
        if (visitorConfig != null) {
            actrualPrice.text = "原价" + visitorConfig.data.price
            discountPrice.text = visitorConfig.data.getDiscountPrice().toString()
            discountTipView.visibility = if(visitorConfig.data.isDiscounted) View.VISIBLE else View.GONE
        }

        view.findViewById<View>(R.id.unlock_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a network the tap does nothing: observers are not notified and the
                // dialog stays open.
                if (!NetworkUtils.isNetworkAvailable()) {
                    return
                }
                Transfer.getObserver(IVisitorCallback::class.java).OnUnlockClick()
                visitorConfig?.data?.let {
                    // The discounted price applies only when isDiscounted is set: with a price of
                    // 100, a discount price of 60 and a balance of 80, 60 is at most 80, so the
                    // dialog closes, while an undiscounted 100 would keep it open.
                    val price: Long = if (it.isDiscounted) it.getDiscountPrice() else it.price
                    val retDiamon: Long = Transfer.getImpl(IGiftProtoApi::class.java).getDiamondAmount()
                    if (price <= retDiamon) {
                        closeDialog()
                    }
                }
            }
        })

        view.findViewById<View>(R.id.close_icon).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                closeDialog()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.visitor_unlock_dialog
    }

    override fun getDialogHeight(): Int {
        // Full height combined with a fixed width from a dimension resource and bottom gravity
        // places the dialog along the bottom of the screen.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogWidth(): Int {
        return AppContext.context.resources.getDimensionPixelSize(R.dimen.px280dp)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    /**
     * Dims the content behind the dialog to 30 percent.
     */
    override fun getDimAmount(): Float {
        return 0.3f
    }


}
