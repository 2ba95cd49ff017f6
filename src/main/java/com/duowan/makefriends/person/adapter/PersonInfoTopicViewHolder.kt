/*
 * Binds one user's topic entry to a TopicItem row and wires its comment, like and
 * message-or-delete buttons. initViews caches the TopicItem and PreLoginModel, and it must run
 * before updateItem, which returns early while the item is still null. Each bind shows the divider
 * only on the first row, fills the item and replaces all three click listeners, which capture the
 * current info and context. A like is applied locally first, broadcast through OnTopicUpdate and
 * only then sent to TopicModel. The third button deletes the viewer's own feed after confirmation,
 * or opens a feed chat for anyone else's.
 */
package com.duowan.makefriends.person.adapter

import android.support.annotation.Keep
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.duowan.makefriends.common.LoadingTipBox
import com.duowan.makefriends.common.MFToast
import com.duowan.makefriends.common.MessageBox
import com.duowan.makefriends.common.StatisticsLogic
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseRecyclerAdapter
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseViewHolder
import com.duowan.makefriends.msg.util.MsgUtil
import com.duowan.makefriends.prelogin.PreLoginModel
import com.duowan.makefriends.topic.Callbacks
import com.duowan.makefriends.topic.TopicModel
import com.duowan.makefriends.topic.data.LikeData
import com.duowan.makefriends.topic.util.TopicLikeUtils
import com.duowan.makefriends.topic.widget.TopicItem
import com.duowan.makefriends.util.Navigator
import com.duowan.makefriends.util.NetworkUtils
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.vl.VLActivity
import com.duowan.makefriends.vl.VLApplication
import com.duowan.makefriends.vl.VLResHandler
import com.duowan.xunhuan.R
import com.yy.androidlib.util.notification.NotificationCenter
import nativemap.java.NativeMapModel

class PersonInfoTopicViewHolder(item: View, baseRecyclerAdapter: BaseRecyclerAdapter) : BaseViewHolder<PersonInfoTopicViewHolderData>(item, baseRecyclerAdapter) {

    companion object {
        /**
         * The layout id also serves as the adapter view type, returned by
         * PersonInfoTopicViewHolderData.getItemViewType.
         */
        const val LAYOUT_R_ID = R.layout.person_info_topic_list_item_topic

    }

    private var topicItem: TopicItem? = null
    private var preLoginModel: PreLoginModel? = null

    override fun getContentViewId(): Int {
        return LAYOUT_R_ID
    }

    override fun initViews() {
        topicItem = itemView.findViewById(R.id.topic_item) as TopicItem
        preLoginModel = VLApplication.instance().getModel(PreLoginModel::class.java)
    }

    override fun updateItem(dataWrap: PersonInfoTopicViewHolderData?, position: Int) {
        if (dataWrap == null) {
            return
        }

        val info = dataWrap.topicUserInfo

        // Shadows the nullable field with a non-null local so the listeners below can use it
        // directly.
        val topicItem = this@PersonInfoTopicViewHolder.topicItem ?: return

        if (position == 0) {
            topicItem.showDivider()
        } else {
            topicItem.hideDivider()
        }
        topicItem.setTopicItem(info)

        val context = getContext()

        // Listeners are set again on every bind, so a recycled holder always acts on the info it
        // currently shows.
        topicItem.setCommentClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                StatisticsLogic.getInstance().report("v3_Comment_Dongtai")
                Navigator.toTopicInfo(context, info.feedId, info, true)
            }
        })
        topicItem.setPraiseOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                StatisticsLogic.getInstance().report("v3_Praise_Dongtai")
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showNetworkError(context)
                } else {
                    // Anonymous users are sent to login instead of liking; if the cached model is
                    // null, the like goes ahead.
                    if (null != preLoginModel && preLoginModel!!.loginType == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                        Navigator.toLogin(context)
                    } else {
                        // likeNum is read before the toggle: 1 asks the server to like, 0 to
                        // unlike. Example: ifLike false and likeCount 3 give likeNum 1, then
                        // ifLike true and a count of 4, shown as "4" in red.
                        var likeNum = if (info.ifLike()) 0 else 1
                        info.setIfLike(!info.ifLike())
                        info.likeCount = info.likeCount + if (info.ifLike()) 1 else -1
                        // A count of zero or below shows the main_topic string instead of a
                        // number, e.g. unliking a post with one like.
                        if (info.likeCount <= 0) {
                            this@PersonInfoTopicViewHolder.topicItem?.praiseCount?.setText(context.getString(R.string.main_topic))
                        } else {
                            this@PersonInfoTopicViewHolder.topicItem?.praiseCount?.setText("" + info.likeCount)
                        }

                        if (info.ifLike() && info.likeCount > 0) {
                            this@PersonInfoTopicViewHolder.topicItem?.praiseCount?.setTextColor(context.resources.getColor(R.color.red))
                            this@PersonInfoTopicViewHolder.topicItem?.praiseIcon?.setImageResource(R.drawable.topic_like_press)
                            // A zero-sized ImageView is added to the activity's content for the
                            // like animation; the cast requires the context to be a VLActivity.
                            var animImageView = ImageView(context)
                            val lp = RelativeLayout.LayoutParams(0, 0)
                            (context as VLActivity).addContentView(animImageView, lp)
                            TopicLikeUtils.playLikeAnimation(context, this@PersonInfoTopicViewHolder.topicItem?.likeAnimView, animImageView, this@PersonInfoTopicViewHolder.topicItem?.praiseIcon)
                        } else {
                            this@PersonInfoTopicViewHolder.topicItem?.praiseCount?.setTextColor(context.resources.getColor(R.color.sub_text_color))
                            this@PersonInfoTopicViewHolder.topicItem?.praiseIcon?.setImageResource(R.drawable.topic_like_normal)
                        }

                        // Observers are told of the new like state before the server request is
                        // made.
                        NotificationCenter.INSTANCE.getObserver(Callbacks.OnTopicUpdate::class.java).onTopicUpdate(info)

                        (topicItem.context as VLActivity).getModel(TopicModel::class.java).prizeTopic2(info.feedId, likeNum, object : Callbacks.OnLike {
                            @Keep
                            override fun onLike(likeData: LikeData) {
                            }

                            // Only shows the message; the like state and count set above stay as
                            // they are.
                            override fun onLikeFail(msg: String) {
                                ToastUtil.show(context, msg)
                            }
                        })
                    }

                }

            }
        })
        topicItem.setMsgOrDelOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!NetworkUtils.isNetworkAvailable(topicItem.context)) {
                    ToastUtil.showNetworkError(topicItem.context)
                    return
                }

                // Looks the model up again instead of using the cached field and throws if it is
                // missing.
                val preLoginModel = VLApplication.instance().getModel(PreLoginModel::class.java)
                if (null == preLoginModel) {
                    throw NullPointerException()
                }
                if (preLoginModel.loginType == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.toLogin(topicItem.context)
                } else if (info.uid == NativeMapModel.myUid()) {
                    MessageBox.show(topicItem.context, topicItem.context.getString(R.string.topic_delete_feed_title), object : VLResHandler() {
                        override fun onComplete(ok: Boolean) {
                            if (ok) {
                                // Connectivity is checked again because the dialog may have stayed
                                // open for some time.
                                if (!NetworkUtils.isNetworkAvailable(topicItem.context)) {
                                    ToastUtil.showNetworkError(topicItem.context)
                                    return
                                }

                                val loadingTipBox = LoadingTipBox(topicItem.context)
                                loadingTipBox.setText(R.string.topic_delete_ing)
                                // On timeout the loading box shows a delete-failed toast for 2000
                                // ms.
                                loadingTipBox.setOnTimeoutListener(object : LoadingTipBox.OnTimeoutListener {
                                    override fun onTimeout() {
                                        MFToast.makeToast(topicItem.context, 2, topicItem.context.getString(R.string.topic_delete_fail), 2000)
                                    }
                                })
                                loadingTipBox.show(0)
                                (topicItem.context as VLActivity).getModel(TopicModel::class.java).delFeed2(info.feedId, object : Callbacks.OnDelFeed {
                                    @Keep
                                    override fun onDelFeed() {
                                        // On success the loading box is only dismissed; this
                                        // holder does not remove the row itself.
                                        loadingTipBox.dismiss()
                                    }

                                    override fun onDelFeedNotExist() {

                                    }

                                    @Keep
                                    override fun onDelFeedFail() {
                                        loadingTipBox.dismiss()
                                        ToastUtil.showResource(topicItem.context, R.string.topic_delete_fail)
                                    }
                                })
                            }
                        }
                    })

                } else {
                    StatisticsLogic.getInstance().report("v3_Sendmessage_Dongtai")
                    // The chat opens with the feed's content, picture and anonymous flag, so the
                    // message carries the topic it refers to.
                    MsgUtil.openFeedChat(topicItem.context, info.uid, info.feedId, info.content, info.pic, info.anonymous())
                }

            }
        })


    }


}
