/*
 * Three hub-injected implementations of common provider interfaces, each passing the call on to
 * app code. BannerImpl runs the main model's banner query and hands the caller's callback either
 * the banners or an error. StatisticsReportImpl sends one fixed report through the IStatis
 * implementation that Transfer returns. NavigatorApiImpl opens the message notice screen. They
 * share no state.
 */
package com.duowan.makefriends.main.impl

import android.content.Context
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.common.provider.app.IBanner
import com.duowan.makefriends.common.provider.app.IStatisticsReport
import com.duowan.makefriends.common.provider.app.callback.IBannerCallback
import com.duowan.makefriends.common.provider.navigator.INavigatorApi
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.main.MainModel
import com.duowan.makefriends.main.data.BannerData
import com.duowan.makefriends.main.data.Result
import com.duowan.makefriends.main.util.DataCallback
import com.duowan.makefriends.msg.util.MsgUtil
import com.duowan.makefriends.statis.IStatis
import com.zallanex.hub_annotation.HubInject
import org.json.JSONObject

/**
 * The banners of the pages, from the home's banner query.
 */
@HubInject(api = [IBanner::class])
class BannerImpl : IBanner {

    override fun getBannerForTopic(callback: IBannerCallback) {
        // The DataCallback is made without an owner, so DataCallback.unregister never drops it and
        // deliver always reaches onResult.
        MakeFriendsApplication.instance().getModel(MainModel::class.java).queryBanners(object : DataCallback() {
            override fun onResult(success: Boolean) {
                // deliver stores the answer before it calls onResult, so data is readable here;
                // the safe cast gives null when the answer is not a Result.
                val result = data as? Result<*>
                if (success && result != null && result.isSuccess) {
                    callback.onReceiveBanner((result.data as BannerData).bannerList12)
                } else {
                    callback.onError(Exception("no banners"))
                }
            }
        })
    }
}

/**
 * The common entries' statistics.
 */
@HubInject(api = [IStatisticsReport::class])
class StatisticsReportImpl : IStatisticsReport {

    override fun reportNotifyItemMessage() {
        Transfer.getImpl(IStatis::class.java).report(JSONObject().put("function_id", "notify_item_message"), "20029773")
    }
}

/**
 * The app's screens for the modules.
 */
@HubInject(api = [INavigatorApi::class])
class NavigatorApiImpl : INavigatorApi {

    override fun toMsgNotice(context: Context, from: Int) {
        MsgUtil.openNotice(context)
    }
}
