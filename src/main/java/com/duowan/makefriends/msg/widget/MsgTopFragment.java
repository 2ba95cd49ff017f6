/*
 * Builds the title bar for message-related screens, picking one of nine layouts by an integer type
 * that the host activity supplies when the fragment attaches. onAttach stores the type,
 * onCreateView inflates the layout and calls refreshTitle, and refreshTitle hands off to one setup
 * method per type. The chat setups also keep the center view's nick, source and noble tag views,
 * which updateChatInfo later fills for the current chat partner. In types 2 and 6 the "more info"
 * icon forwards clicks to the listener from setRightMenuClickListener. That listener is read at
 * click time, so it can be set before or after the view is built.
 */
package com.duowan.makefriends.msg.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.msg.MsgTopFragmentHandler;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLDebug;
import com.duowan.xunhuan.R;

public class MsgTopFragment extends MakeFriendsFragment {

    /**
     * Callback for the "more info" icon that only the chat title types 2 and 6 show.
     */
    public interface RightMenuClickListener {
        void onRightMenuClick();
    }

    /**
     * Null until onCreateView runs. refreshTitle, setTitleText and hideTitleText use it without a
     * null check, so they must not be called before the view exists.
     */
    MFTitle title;
    /**
     * fromText, nickText and nobleTagView are assigned only by the chat setups (types 2, 6 and 7).
     * For every other type they stay null, and updateChatInfo then does nothing.
     */
    TextView fromText;
    TextView nickText;
    NoblePrivilegeTagView nobleTagView;

    /**
     * Chooses the setup in refreshTitle. 0, the message list title, is both the default and the
     * fallback when the host cannot supply a type.
     */
    int fragmentType = 0;

    private RightMenuClickListener rightMenuListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement MsgTopFragmentHandler, the cast throws and the catch
        // falls back to type 0 instead of crashing the attach.
        try {
            MsgTopFragmentHandler fragmentHandler = (MsgTopFragmentHandler) activity;
            VLDebug.assertOrLog(activity instanceof MsgTopFragmentHandler);
            fragmentType = fragmentHandler.getFragmentType();
        } catch (Exception e) {
            fragmentType = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.msg_topview_fragment, container, false);

        title = (MFTitle) view.findViewById(R.id.mf_title);

        // Must run after title is found, because every setup method writes into it.
        refreshTitle();

        return view;
    }

    public void refreshTitle() {
        // 0 message list, 1 friend list, 2 chat with menu, 3 new friend, 4 invite, 5 notice, 6
        // chat with menu on a dark background, 7 chat without menu, 8 room share. Any other value
        // leaves the inflated title untouched.
        switch (fragmentType) {
            case 0: {
                setupMessageTitle();
                break;
            }

            case 1: {
                setupFriendListTitle();
                break;
            }

            case 2: {
                setupChatTitleWithMenu();
                break;
            }
            case 3: {
                setupNewFriendTitle();
                break;
            }
            case 4: {
                setupInviteTitle();
                break;
            }

            case 5: {
                setupNoticeTitle();
                break;
            }

            case 6: {
                setupChatTitleWithBackground();
                break;
            }

            case 7: {
                setupChatTitle();
                break;
            }

            case 8: {
                setupRoomShareTitle();
                break;
            }
        }
    }

    /**
     * Plain chat header: a back arrow plus the nick/source center view, with no right-side menu.
     */
    private void setupChatTitle() {
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        title.setCenterView(R.layout.view_msg_chat_title);
        fromText = (TextView) title.getCenterView().findViewById(R.id.tv_msg_title_from);
        nickText = (TextView) title.getCenterView().findViewById(R.id.tv_msg_title_nick);
        nobleTagView = (NoblePrivilegeTagView) title.getCenterView().findViewById(R.id.noble_item_tagview);
    }

    /**
     * The same as the menu variant, with a dark gray background added at the end.
     */
    private void setupChatTitleWithBackground() {
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        title.setRightIcon(R.drawable.person_icon_more_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightMenuListener != null) {
                    rightMenuListener.onRightMenuClick();
                }
            }
        });
        title.setCenterView(R.layout.view_msg_chat_title);
        fromText = (TextView) title.getCenterView().findViewById(R.id.tv_msg_title_from);
        nickText = (TextView) title.getCenterView().findViewById(R.id.tv_msg_title_nick);
        nobleTagView = (NoblePrivilegeTagView) title.getCenterView().findViewById(R.id.noble_item_tagview);
        title.setBackgroundResource(R.color.main_bg_gray_dark);
    }

    /**
     * Top-level message list title. It has no back arrow, and its right-hand text leads to the
     * friend list.
     */
    private void setupMessageTitle() {
        title.setTitleTextWithColor(getString(R.string.msg__title), R.color.white);
        title.setRightText(R.string.msg_list_title_friend, R.color.white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_Friends_Message");
                // Anonymous users are sent to login instead of the friend list. The cast assumes
                // the host activity is a VLActivity.
                if (((VLActivity) getActivity()).getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toLogin(getActivity());
                } else {
                    MsgUtil.openFriendList(getActivity());
                }
            }
        });
    }

    private void setupFriendListTitle() {
        title.setTitleTextWithColor(getString(R.string.msg_list_title_friend), R.color.white);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setupInviteTitle() {
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        title.setTitleTextWithColor(getString(R.string.msg_invite_friend), R.color.white);
    }

    private void setupRoomShareTitle() {
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        title.setTitleTextWithColor(getString(R.string.msg_roomshare), R.color.white);
    }

    private void setupChatTitleWithMenu() {
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        title.setRightIcon(R.drawable.person_icon_more_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightMenuListener != null) {
                    rightMenuListener.onRightMenuClick();
                }
            }
        });
        title.setCenterView(R.layout.view_msg_chat_title);
        fromText = (TextView) title.getCenterView().findViewById(R.id.tv_msg_title_from);
        nickText = (TextView) title.getCenterView().findViewById(R.id.tv_msg_title_nick);
        nobleTagView = (NoblePrivilegeTagView) title.getCenterView().findViewById(R.id.noble_item_tagview);
    }

    /**
     * Does nothing unless a chat setup has captured the views. An empty source hides fromText. The
     * noble tag's visibility set in that branch is always overridden below by hasPrivilege. For
     * example, with from "" and a uid that has a privilege, the source is hidden but the tag ends
     * up visible.
     */
    public void updateChatInfo(String nick, String from, long uid) {
        if (fromText != null && nickText != null) {
            if (FP.empty(from)) {
                fromText.setVisibility(View.GONE);
                nobleTagView.setVisibility(View.GONE);
            } else {
                fromText.setText(from);
                fromText.setVisibility(View.VISIBLE);
                nobleTagView.setVisibility(View.VISIBLE);
            }
            nickText.setText(nick);
            // hasPrivilege is queried only after the tag has been bound to this uid.
            nobleTagView.bindUid(uid);
            if (nobleTagView.hasPrivilege()) {
                nobleTagView.setVisibility(View.VISIBLE);
            } else {
                nobleTagView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleText(String title) {
        this.title.setTitleTextWithColor(title, R.color.white);
    }

    private void setupNewFriendTitle() {
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        title.setTitleWithColor(R.string.msg_new_friend_title, R.color.white);
    }


    /**
     * On the notice screen the back arrow first marks all love and vote feed items read in
     * MsgModel, then closes the activity.
     */
    private void setupNoticeTitle() {
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MakeFriendsApplication.instance().getModel(MsgModel.class).markAllLoveFeedRead();
                MakeFriendsApplication.instance().getModel(MsgModel.class).markAllVoteFeedRead();
                getActivity().finish();
            }
        });
        title.setTitleWithColor(R.string.msg_notice_title, R.color.white);
    }

    public void setRightMenuClickListener(RightMenuClickListener listener) {
        rightMenuListener = listener;
    }

    /**
     * Replaces the right-hand text with an empty, transparent label and a listener that does
     * nothing. On the message title this hides the friend-list entry and removes its click action.
     */
    public void hideTitleText() {
        title.setRightTextWithListener("", R.color.transparent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
