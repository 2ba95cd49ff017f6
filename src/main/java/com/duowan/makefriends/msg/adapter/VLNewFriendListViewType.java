/*
 * Renders one friend-request row in a VLListView: onViewCreate inflates the row layout, and
 * onViewUpdate binds a FriendMessage to it. The ViewHolder is cached in the view's tag on first
 * bind. Every bind re-attaches the click listeners, because the same view may be reused for
 * another message. The message status picks which controls show, and a sender who is already a
 * friend is forced to the agreed status first. Agree and ignore clicks need a passing login check
 * and report a statistics event before calling RelationModel.
 */
package com.duowan.makefriends.msg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.CommonModel;
import nativemap.java.Types.TSex;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.provider.app.IAppProvider;
import com.duowan.makefriends.common.provider.relation.IRelationApi;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.msg.model.RelationModel;
import com.duowan.makefriends.msg.repository.FriendMessage;
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.xunhuan.R;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.util.LoginChecker;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.MakeFriendsApplication;

public class VLNewFriendListViewType implements VLListView.VLListViewType<FriendMessage> {

    public static class ViewHolder {
        public TextView nickText;
        public NoblePrivilegeTagView nobleTagView;
        public TextView noteText;
        public TextView tipText;
        public Button agreeButton;
        public Button ignoreButton;
        public ImageView sexImage;
        public Button goToChatButton;
        public PersonCircleImageView portraitView;
    }

    @Override
    public View onViewCreate(VLListView vlListView, int position, LayoutInflater inflater, FriendMessage msg, Object listViewData) {
        return inflater.inflate(R.layout.item_msg_new_friend, null);
    }

    @Override
    public void onViewUpdate(final VLListView vlListView, int position, View convertView, final FriendMessage msg, Object listViewData) {
        final ViewHolder viewHolder;
        // The child views are looked up only once per row view, and later binds reuse the holder
        // kept in the tag.
        if (convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            viewHolder.agreeButton = (Button) convertView.findViewById(R.id.btn_new_friend_agree);
            viewHolder.portraitView = (PersonCircleImageView) convertView.findViewById(R.id.iv_new_friend_portrait);
            viewHolder.nickText = (TextView) convertView.findViewById(R.id.tv_new_friend_nick);
            viewHolder.nobleTagView = (NoblePrivilegeTagView) convertView.findViewById(R.id.noble_item_tagview);
            viewHolder.noteText = (TextView) convertView.findViewById(R.id.tv_new_friend_note);
            viewHolder.tipText = (TextView) convertView.findViewById(R.id.btn_new_friend_tip);
            viewHolder.ignoreButton = (Button) convertView.findViewById(R.id.btn_new_friend_ignore);
            viewHolder.sexImage = (ImageView) convertView.findViewById(R.id.iv_new_friend_sex);
            viewHolder.goToChatButton = (Button) convertView.findViewById(R.id.btn_new_friend_go_to_chat);
            convertView.setTag(viewHolder);
        }

        // Listeners are replaced on each bind so they capture the message now shown, not one from
        // an earlier use of the view.
        viewHolder.portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonInfoActivity.navigate(view.getContext(), msg.getUid());
            }
        });

        // The local variable has the same name as its interface type; it is used only for the
        // isFriend check below.
        final IRelationApi IRelationApi = Transfer.getImpl(IRelationApi.class);
        final RelationModel relationModel = MakeFriendsApplication.instance().getModel(RelationModel.class);

        viewHolder.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginChecker.checkLogin(view.getContext())) {
                    StatisticsLogic.getInstance().report("v3_Agree_Message");
                    // Agreeing does not change the status locally. The row switches to the chat
                    // button on a later bind, once isFriend reports the sender as a friend.
                    relationModel.agreeFriend(msg);
                }
            }
        });
        viewHolder.ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginChecker.checkLogin(view.getContext())) {
                    StatisticsLogic.getInstance().report("v3_Ignore_Message");
                    relationModel.ignoreFriend(msg);
                    // Sets the status locally and refreshes the list, so the ignore tip replaces
                    // the buttons at once.
                    msg.setStatus(FriendMessage.STATE_IGNORE);
                    vlListView.notifyDataSetChanged();
                }
            }
        });
        viewHolder.goToChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Transfer.getImpl(IAppProvider.class).navigateMsgChat(view.getContext(), msg.getUid());
            }
        });


        // The status is written onto the message object itself, so it persists across later binds.
        if (IRelationApi.isFriend(msg.getUid())) {
            msg.setStatus(FriendMessage.STATE_AGREE);
        }

        // STATE_NORMAL shows agree and ignore, STATE_IGNORE shows the tip, and STATE_AGREE shows
        // the chat button. Any other status hides all four.
        viewHolder.agreeButton.setVisibility(msg.getStatus() == FriendMessage.STATE_NORMAL ? View.VISIBLE : View.GONE);
        viewHolder.ignoreButton.setVisibility(msg.getStatus() == FriendMessage.STATE_NORMAL ? View.VISIBLE : View.GONE);
        viewHolder.tipText.setVisibility(msg.getStatus() == FriendMessage.STATE_IGNORE ? View.VISIBLE : View.GONE);
        viewHolder.goToChatButton.setVisibility(msg.getStatus() == FriendMessage.STATE_AGREE ? View.VISIBLE : View.GONE);

        CommonModel commonModel = MakeFriendsApplication.instance().getModel(CommonModel.class);

        viewHolder.noteText.setText(msg.getInfo());

        // A tap anywhere on the row opens the same profile as a tap on the portrait.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonInfoActivity.navigate(view.getContext(), msg.getUid());
            }
        });

        // Uses cached base info; when it is null, the nick, noble tag, portrait and sex views are
        // left as they were.
        UserInfo userInfo = commonModel.getBaseUserInfo(msg.getUid());
        if (userInfo != null) {
            viewHolder.nickText.setText(userInfo.nickname);
            viewHolder.nobleTagView.requestNoblePrivilege(userInfo.uid);
            // Shows the default male topic icon as a placeholder until the portrait loads.
            Images.with(convertView).loadPortrait(userInfo.portrait).placeholder(com.duowan.makefriends.R.drawable.topic_icon_default_male).into(viewHolder.portraitView);
            // Any sex other than EFemale gets the male icon.
            if (userInfo.sex == TSex.EFemale) {
                viewHolder.sexImage.setImageResource(R.drawable.icon_female);
            } else {
                viewHolder.sexImage.setImageResource(R.drawable.icon_male);
            }
        }
    }
}
