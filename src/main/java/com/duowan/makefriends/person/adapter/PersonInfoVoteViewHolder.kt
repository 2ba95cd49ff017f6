/*
 * Binds a vote-type topic entry in a person's profile list to a VoteItem view and wires its three
 * tap actions. updateItem takes the TopicUserInfo from the data wrapper, fills the view, and
 * attaches listeners. The title opens the topic detail. Praise toggles the like locally, notifies
 * observers, then sends the change to TopicModel. The message-or-delete button deletes the user's
 * own post after confirmation, or otherwise opens a chat with the poster. The praise and
 * message-or-delete actions check connectivity first and send anonymous logins to the login
 * screen; they cast context to VLActivity to reach models and add views.
 */
package com.duowan.makefriends.person.adapter

import android.support.annotation.Keep
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.duowan.makefriends.common.LoadingTipBox
import com.duowan.makefriends.common.MFToast
import com.duowan.makefriends.common.MessageBox
import com.duowan.makefriends.common.StatisticsLogic
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseRecyclerAdapter
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseViewHolder
import com.duowan.makefriends.framework.kt.ifElse
import com.duowan.makefriends.msg.util.MsgUtil
import com.duowan.makefriends.prelogin.PreLoginModel
import com.duowan.makefriends.topic.Callbacks
import com.duowan.makefriends.topic.TopicModel
import com.duowan.makefriends.topic.data.LikeData
import com.duowan.makefriends.topic.data.TopicUserInfo
import com.duowan.makefriends.topic.util.TopicLikeUtils
import com.duowan.makefriends.util.Navigator
import com.duowan.makefriends.util.NetworkUtils
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.vl.VLActivity
import com.duowan.makefriends.vl.VLApplication
import com.duowan.makefriends.vl.VLResHandler
import com.duowan.makefriends.vote.VoteItem
import com.duowan.xunhuan.R
import com.yy.androidlib.util.notification.NotificationCenter
import nativemap.java.NativeMapModel

class PersonInfoVoteViewHolder(item: View, baseRecyclerAdapter: BaseRecyclerAdapter) : BaseViewHolder<PersonInfoVoteViewHolderData>(item, baseRecyclerAdapter) {

    companion object {
        /**
         * Layout id; PersonInfoVoteViewHolderData returns this same value as its item view type.
         */
        const val LAYOUT_R_ID = R.layout.person_info_topic_list_item_vote
    }

    private var preLoginModel: PreLoginModel? = null
    private var voteItem: VoteItem? = null
    override fun getContentViewId(): Int = LAYOUT_R_ID

    /**
     * Called once per holder; if the layout has no vote_item, voteItem stays null and updateItem's
     * run block is skipped.
     */
    override fun initViews() {
        voteItem = itemView.findViewById(R.id.vote_item)
        preLoginModel = VLApplication.instance().getModel(PreLoginModel::class.java)
    }

    /**
     * A null wrapper leaves the view untouched.
     */
    override fun updateItem(dataWrap: PersonInfoVoteViewHolderData?, position: Int) {
        dataWrap?.let {
            val info = it.topicUserInfo
            voteItem?.run {
                setVoteItem(info)
                // Only the row at position 0 shows the header divider.
                setHeaderDivVisibility(position == 0)
                setVoteTitleTVClickListener {
                    Navigator.toTopicInfo(context, info.feedId, info, true)
                }
                setPraiseOnClickListener {
                    NetworkUtils.isNetworkAvailable(context).ifElse({
                        val preLoginModel = VLApplication.instance().getModel(PreLoginModel::class.java)
                        // Anonymous users are sent to login and the return stops the toggle, so
                        // the like state and count are not changed.
                        if (preLoginModel!!.loginType == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                            Navigator.toLogin(context)
                            return@setPraiseOnClickListener
                        }

                        // like is the value sent to the server and is read before the toggle: 1
                        // means the user is liking now, 0 means unliking. Example: ifLike false
                        // with count 3 gives like = 1, ifLike true and count 4.
                        var like = 1
                        if (info.ifLike()) like = 0
                        info.setIfLike(!info.ifLike())
                        info.likeCount += if (info.ifLike()) 1 else -1
                        // The count is adjusted before any server reply; at 0 or below the label
                        // shows the main_topic string instead of a number. For example, unliking
                        // at count 1 gives 0 and shows that text.
                        if (info.likeCount <= 0) {
                            praiseCount.text = context.getString(R.string.main_topic)
                        } else {
                            praiseCount.text = info.likeCount.toString()
                        }

                        // The row is highlighted only when it is now liked and the count is
                        // positive.
                        if (info.ifLike() && info.likeCount > 0) {
                            praiseCount.setTextColor(resources.getColor(R.color.red))
                            praiseIcon.setImageResource(R.drawable.topic_like_press)
                            // A zero-size ImageView is added to the activity content and passed to
                            // playLikeAnimation together with likeAnimView and praiseIcon; the
                            // cast requires the host to be a VLActivity.
                            val imageView = ImageView(context)
                            (context as VLActivity).addContentView(imageView, RelativeLayout.LayoutParams(0, 0))
                            TopicLikeUtils.playLikeAnimation(context, likeAnimView, imageView, praiseIcon)
                        } else {
                            praiseCount.setTextColor(resources.getColor(R.color.sub_text_color))
                            praiseIcon.setImageResource(R.drawable.topic_like_normal)
                        }
                        // Observers of OnTopicUpdate receive the already changed info before the
                        // server call is made.
                        NotificationCenter.INSTANCE.getObserver(Callbacks.OnTopicUpdate::class.java).onTopicUpdate(info)
                        (context as VLActivity).getModel(TopicModel::class.java).prizeTopic2(info.feedId, like, object : Callbacks.OnLike {
                            @Keep
                            override fun onLike(likeData: LikeData) {}

                            @Keep
                            override fun onLikeFail(message: String) {
                                ToastUtil.show(context, message)
                            }
                        })
                    }, {
                        ToastUtil.showNetworkError(context)
                    })
                }
                // One button plays two roles: the owner of the post gets delete, anyone else gets
                // a private message.
                setMsgOrDelOnClickListener {
                    NetworkUtils.isNetworkAvailable(context).ifElse({
                        val preLoginModel = VLApplication.instance().getModel(PreLoginModel::class.java)
                        if (preLoginModel!!.loginType == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                            Navigator.toLogin(context)
                        } else {
                            // Ownership is decided by comparing the post's uid with the current
                            // user's uid from NativeMapModel.
                            if (info.uid == NativeMapModel.myUid()) {
                                MessageBox.showConfirm(context,
                                        context.getString(R.string.topic_delete_feed_title),
                                        object : VLResHandler() {
                                            // b is true only when the user confirms the delete
                                            // dialog.
                                            override fun onComplete(b: Boolean) {
                                                if (b) {
                                                    // Connectivity is checked again at confirm time,
                                                    // since it may have changed while the dialog was
                                                    // open.
                                                    NetworkUtils.isNetworkAvailable(context).ifElse({
                                                        val pop = LoadingTipBox(context)
                                                        pop.setMessageRes(R.string.topic_delete_ing)
                                                        // If the loading box times out, a delete-failed
                                                        // toast is shown.
                                                        pop.setOnTimeoutListener(object : LoadingTipBox.OnTimeoutListener {
                                                            override fun onTimeout() {
                                                                MFToast.makeToast(context, 2, context.getString(R.string.topic_delete_fail), 2000)
                                                            }
                                                        })
                                                        pop.show(0)
                                                        (context as VLActivity).getModel(TopicModel::class.java).delFeed2(info.feedId, object : Callbacks.OnDelFeed {
                                                            @Keep
                                                            override fun onDelFeed() {
                                                                pop.dismiss()
                                                            }

                                                            override fun onDelFeedNotExist() {}

                                                            @Keep
                                                            override fun onDelFeedFail() {
                                                                pop.dismiss()
                                                                ToastUtil.showResource(context, R.string.topic_delete_fail)
                                                            }
                                                        })
                                                    }, {
                                                        ToastUtil.showNetworkError(context)
                                                    })
                                                }
                                            }
                                        })
                            } else {
                                //私信
                                StatisticsLogic.getInstance().report("v3_Sendmessage_Dongtai")
                                // TextUtils.isEmpty is true for both null and empty pic, so either
                                // case falls back to a fixed vote icon.
                                val poster = if (TextUtils.isEmpty(info.pic)) "http://cdn.example/icon_vote.png" else info.pic
                                // The chat is opened with the poster's uid, the feed id, the vote
                                // title, the poster image and the anonymous flag; vote() is
                                // asserted non-null here.
                                MsgUtil.openFeedChat(context, info.uid, info.feedId, info.vote()!!.title, poster, info.anonymous())
                            }
                        }
                    }, {
                        ToastUtil.showNetworkError(context)
                    })
                }
            }
        }
    }
}
