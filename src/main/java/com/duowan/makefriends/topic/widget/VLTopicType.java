/*
 * Turns a TopicUserInfo into a TopicItem row and wires its three actions. A like is applied
 * locally first (flag, count, label, icon and animation), broadcast through OnTopicUpdate, and
 * only then sent with prizeTopic2. The message-or-delete action confirms and deletes the user's
 * own feed through delFeed2, and opens a chat with the poster otherwise. The like and
 * message-or-delete taps first check for a network and a non-anonymous login.
 */
package com.duowan.makefriends.topic.widget;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ImageView;

import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.topic.Callbacks;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.topic.data.LikeData;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.util.TopicLikeUtils;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.NativeMapModel;

/**
 * List item type for picture feeds: a TopicItem with the poster (or the anonymous header), the
 * picture with its text, and like, comment and message-or-delete actions.
 */
public class VLTopicType implements VLListView.VLListViewType<TopicUserInfo> {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, TopicUserInfo info, Object context) {
        // A new TopicItem is built in code for each row; the inflater is not used.
        return new TopicItem(listView.getContext());
    }

    @Override
    public void onViewUpdate(final VLListView listView, int position, View itemView, final TopicUserInfo info, Object context) {
        // Rows without a view or data are left as they are.
        if (itemView == null || info == null) {
            return;
        }
        final TopicItem item = (TopicItem) itemView;
        // Both settings come from the same flag: an anonymous feed shows the anonymous header and
        // turns header mode off.
        item.setAnonymousHeaderVisible(info.anonymous());
        item.setHeaderMode(!info.anonymous());
        // The divider is set both ways because a row view can be updated again for another
        // position.
        if (position == 0) {
            item.hideDivider();
        } else {
            item.showDivider();
        }
        item.setTopicItem(info);

        item.setCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.INSTANCE.toTopicInfo(listView.getContext(), info.feedId, info, true);
            }
        });

        item.setPraiseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before any change, so an offline tap leaves the like
                // state untouched.
                if (!NetworkUtils.isNetworkAvailable(listView.getContext())) {
                    ToastUtil.showNetworkError(listView.getContext());
                    return;
                }
                // An anonymous login is sent to the login screen instead, and nothing changes.
                if (VLApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toLogin(listView.getContext());
                    return;
                }
                // status is taken before the flip: 1 asks to like and 0 to unlike. Example: ifLike
                // 0 and likeCount 4 give status 1, ifLike 1 and likeCount 5.
                int status = info.ifLike() ? 0 : 1;
                info.setIfLike(!info.ifLike());
                // The count changes locally before the server answers and stays as made, since
                // onLikeFail only shows the message.
                info.likeCount = info.likeCount + (info.ifLike() ? 1 : -1);
                // A count of 0 or less shows the main_topic text instead of a number; for example,
                // unliking at 1 leaves 0 and shows the text.
                if (info.likeCount <= 0) {
                    item.praiseCount.setText(listView.getContext().getString(R.string.main_topic));
                } else {
                    item.praiseCount.setText(String.valueOf(info.likeCount));
                }
                if (info.ifLike() && info.likeCount > 0) {
                    item.praiseCount.setTextColor(listView.getResources().getColor(R.color.red));
                    item.praiseIcon.setImageResource(R.drawable.topic_like_press);
                    // A fresh 0x0 ImageView is added to the activity's content for the animation;
                    // the list's context must be a VLActivity or the cast throws.
                    ImageView animView = new ImageView(listView.getContext());
                    ((VLActivity) listView.getContext()).addContentView(animView, new RelativeLayout.LayoutParams(0, 0));
                    TopicLikeUtils.playLikeAnimation(listView.getContext(), item.likeAnimView, animView, item.praiseIcon);
                } else {
                    item.praiseCount.setTextColor(listView.getResources().getColor(R.color.sub_text_color));
                    item.praiseIcon.setImageResource(R.drawable.topic_like_normal);
                }
                // Broadcast before the request goes out, so other lists show the change at once.
                NotificationCenter.INSTANCE.getObserver(Callbacks.OnTopicUpdate.class).onTopicUpdate(info);
                VLApplication.instance().getModel(TopicModel.class).prizeTopic2(info.feedId, status, new Callbacks.OnLike() {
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

        item.setMsgOrDelOnClickListener(new View.OnClickListener() {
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
                // The user's own feed offers deletion; any other feed opens a chat with its
                // poster.
                if (info.uid == NativeMapModel.myUid()) {
                    MessageBox.showConfirm(listView.getContext(), listView.getContext().getString(R.string.topic_delete_feed_title), new VLResHandler() {
                        @Override
                        protected void onComplete(boolean result) {
                            // A cancelled confirm does nothing.
                            if (!result) {
                                return;
                            }
                            final LoadingTipBox tipBox = new LoadingTipBox(listView.getContext());
                            tipBox.setText(R.string.topic_delete_ing);
                            tipBox.show(0);
                            // All three outcomes dismiss the loading box, and none of them removes
                            // the row here.
                            VLApplication.instance().getModel(TopicModel.class).delFeed2(info.feedId, new Callbacks.OnDelFeed() {
                                @Override
                                public void onDelFeedNotExist() {
                                    tipBox.dismiss();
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
                    });
                } else {
                    // The event is reported before the chat opens, and the chat gets the poster's
                    // uid, the feed id, its text, its picture and its anonymity flag.
                    StatisticsLogic.getInstance().reportEvent("v3_Sendmessage_Dongtai");
                    MsgUtil.openFeedChat(listView.getContext(), info.uid, info.feedId, info.content, info.pic, info.anonymous());
                }
            }
        });
    }
}
