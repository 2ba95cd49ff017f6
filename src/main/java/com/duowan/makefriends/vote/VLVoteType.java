/*
 * Creates and binds vote cards for topic lists. onViewCreate returns a new VoteItem only when the
 * topic has both a vote and a vote result. onViewUpdate fills the card and wires its title, praise
 * and message-or-delete taps. Praise flips the like state on the shared TopicUserInfo, broadcasts
 * the change, then sends it to TopicModel. The last button deletes the feed when the viewer owns
 * the topic and otherwise opens a private chat about it.
 */
package com.duowan.makefriends.vote;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.topic.Callbacks;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.topic.data.LikeData;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.util.TopicLikeUtils;
import com.duowan.makefriends.topic.widget.VLTopicType;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.NativeMapModel;

public class VLVoteType extends VLTopicType {
    @Override
    public View onViewCreate(final VLListView listView, int position, LayoutInflater inflater, TopicUserInfo info, Object context) {
        // Returning null here pairs with the null-view check at the top of onViewUpdate.
        if (info == null || info.vote() == null || info.voteResult() == null) {
            return null;
        }

        return new VoteItem(listView.getContext());
    }

    @Override
    public void onViewUpdate(final VLListView listView, int position, View itemView, final TopicUserInfo info, Object context) {
        if (itemView == null) {
            return;
        }

        final VoteItem voteItem = (VoteItem) itemView;
        if (voteItem == null || info == null) {
            return;
        }

        voteItem.setVoteItem(info);
        // The top divider shows only above the first item; subclasses may override this
        // afterwards.
        voteItem.setHeaderDivVisibility(position == 0);

        voteItem.setVoteTitleTVClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title opens the topic detail for this feed, passing along the
                // current info.
                Navigator.INSTANCE.toTopicInfo(listView.getContext(), info.feedId, info, true);
            }
        });

        voteItem.setPraiseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the network is checked before login, the reverse of the vote tap order.
                if (!NetworkUtils.isNetworkAvailable(listView.getContext())) {
                    ToastUtil.showNetworkError(listView.getContext());
                    return;
                }

                if (VLApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toLogin(listView.getContext());
                    return;
                }

                // status is the requested new state, 1 to like and 0 to unlike, taken before the
                // flag is flipped.
                int status = info.ifLike() ? 0 : 1;
                info.setIfLike(!info.ifLike());
                // The count follows the new flag; for example, unliking at 3 gives 2.
                info.likeCount = info.likeCount + (info.ifLike() ? 1 : -1);
                // A count of zero or less shows the main_topic string instead of a number.
                if (info.likeCount <= 0) {
                    voteItem.praiseCount.setText(listView.getContext().getString(R.string.main_topic));
                } else {
                    voteItem.praiseCount.setText(String.valueOf(info.likeCount));
                }
                if (info.ifLike() && info.likeCount > 0) {
                    voteItem.praiseCount.setTextColor(listView.getResources().getColor(R.color.red));
                    voteItem.praiseIcon.setImageResource(R.drawable.topic_like_press);
                    // 添加点赞动画
                    ImageView animView = new ImageView(listView.getContext());
                    // A zero-size ImageView is attached to the activity content for the like
                    // animation; this cast and the later ones require the list to be hosted by a
                    // VLActivity.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
                    ((VLActivity) listView.getContext()).addContentView(animView, params);
                    TopicLikeUtils.playLikeAnimation(listView.getContext(), voteItem.likeAnimView, animView, voteItem.praiseIcon);
                } else {
                    voteItem.praiseCount.setTextColor(listView.getResources().getColor(R.color.sub_text_color));
                    voteItem.praiseIcon.setImageResource(R.drawable.topic_like_normal);
                }
                // Other lists receive the change before the server replies; on failure only the
                // message is shown.
                NotificationCenter.INSTANCE.getObserver(Callbacks.OnTopicUpdate.class).onTopicUpdate(info);
                ((VLActivity) listView.getContext()).getModel(TopicModel.class).prizeTopic2(info.feedId, status, new Callbacks.OnLike() {
                    @Override
                    @Keep
                    public void onLike(LikeData result) {
                    }

                    @Override
                    @Keep
                    public void onLikeFail(String result) {
                        ToastUtil.show(listView.getContext(), result);
                    }
                });
            }
        });

        voteItem.setMsgOrDelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(listView.getContext())) {
                    ToastUtil.showNetworkError(listView.getContext());
                    return;
                }

                if (VLApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toLogin(listView.getContext());
                    return;
                }

                // The button deletes when the topic's uid equals the current user's uid, and
                // otherwise opens a private chat.
                if (info.uid == NativeMapModel.myUid()) {
                    // 删除
                    MessageBox.showConfirm(listView.getContext(), listView.getContext().getString(R.string.topic_delete_feed_title), new VLResHandler() {
                        @Override
                        protected void onComplete(boolean result) {
                            if (result) {
                                // The network is checked again after confirmation, since time may
                                // have passed while the dialog was open.
                                if (!NetworkUtils.isNetworkAvailable(listView.getContext())) {
                                    ToastUtil.showNetworkError(listView.getContext());
                                    return;
                                } else {
                                    final LoadingTipBox tipBox = new LoadingTipBox(listView.getContext());
                                    tipBox.setText(R.string.topic_delete_ing);
                                    tipBox.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
                                        @Override
                                        public void onTimeout() {
                                            MFToast.makeToast(listView.getContext(), 2, listView.getContext().getString(R.string.topic_delete_fail), 2000);
                                        }
                                    });
                                    tipBox.show(0);
                                    ((VLActivity) listView.getContext()).getModel(TopicModel.class).delFeed2(info.feedId, new Callbacks.OnDelFeed() {
                                        // A feed that no longer exists gets no handling here, so
                                        // the loading box is not dismissed by this callback.
                                        @Override
                                        public void onDelFeedNotExist() {

                                        }

                                        @Override
                                        @Keep
                                        public void onDelFeed() {
                                            tipBox.dismiss();
                                        }

                                        @Override
                                        @Keep
                                        public void onDelFeedFail() {
                                            tipBox.dismiss();
                                            ToastUtil.showResource(listView.getContext(), R.string.topic_delete_fail);
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    // 私信
                    StatisticsLogic.getInstance().reportEvent("v3_Sendmessage_Dongtai");
                    String image = info.pic;
                    if (TextUtils.isEmpty(image)) {
                        image = "http://cdn.example/icon_vote.png"; // 没有图片时使用默认封面图
                    }

                    // The chat is opened with the author, the feed, the vote title, the cover
                    // image and the topic's anonymous flag.
                    MsgUtil.openFeedChat(listView.getContext(), info.uid, info.feedId, info.vote().title, image, info.anonymous());
                }
            }
        });

    }

}
