/*
 * Builds and shows the more menu for one moment. The owner's uid is compared with the logged-in
 * uid to offer either delete or the report reasons. The chosen item either asks TopicModel to
 * delete the feed or sends a user report through CommonModel.
 */
package com.duowan.makefriends.qymoment.dialog

import android.support.v4.app.FragmentManager
import com.duowan.makefriends.common.CommonModel
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.dialog.ContextMenuDialog
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.qymoment.R
import com.duowan.makefriends.topic.Callbacks
import com.duowan.makefriends.topic.TopicModel
import com.duowan.makefriends.topic.data.TopicUserInfo
import com.duowan.makefriends.vl.VLApplication
import com.duowan.makefriends.vl.VLResHandler

/**
 * The more menu of a moment: my own moment can be deleted, another's reported for a reason.
 */
object MomentMoreDialog {

    /**
     * Item id for delete. Report reasons take ids from 1 upward, so the two never collide.
     */
    private const val DELETE = 0
    private val REASONS = intArrayOf(R.string.engagement_report_seqing, R.string.engagement_report_baoli, R.string.engagement_report_fandong)

    fun show(fragmentManager: FragmentManager, moment: TopicUserInfo) {
        val resources = AppContext.getApplicationContext().resources
        val builder = ContextMenuDialog.Builder()
        // The user's own moment gets only delete, and any other moment gets only the three
        // reasons.
        if (moment.uid == Transfer.getImpl(ILogin::class.java).getMyUid()) {
            builder.addItem(ContextMenuDialog.Item(resources.getString(R.string.moment_delete), DELETE))
        } else {
            // Reason at index 0 gets id 1, so an item's id minus one is its place in REASONS.
            REASONS.forEachIndexed { i, reason -> builder.addItem(ContextMenuDialog.Item(resources.getString(reason), i + 1)) }
        }
        builder.setItemClick { id, item ->
            if (id == DELETE) {
                // The deleted moment leaves an open list only through the list view models' own
                // OnTopicDelete handling.
                VLApplication.instance().getModel(TopicModel::class.java).delFeed2(moment.feedId, object : Callbacks.OnDelFeed {
                    override fun onDelFeed() {}
                    override fun onDelFeedNotExist() {}
                    override fun onDelFeedFail() {}
                })
            } else {
                // The reason sent is the chosen item's shown text, not its id, with an empty extra
                // field.
                VLApplication.instance().getModel(CommonModel::class.java).reportUserFromMMD(moment.uid, moment.feedId, item.text, "", VLResHandler())
            }
        }
        builder.build().show(fragmentManager, "MomentMoreDialog")
    }
}
