/*
 * Shows the channel's text and gift messages, sends typed text through EngagementModel, and
 * provides an emoji panel that inserts emoji codes into the input box. Incoming
 * TextMessageCallback events feed a TextAdapter. sendText scrolls the list to the end on success,
 * or turns the result code into a dialog message. One button switches roles: in gift mode it opens
 * the gift pager of the host EngagementMainActivity, and in emoji mode it toggles the panel.
 * resetSmileButton puts the button into emoji mode and hideSmilePanel puts it back into gift mode.
 * The emoji panel is a ViewPager of GridViews built once in initSmileFaces, with a row of dot
 * views that a page listener keeps in step.
 */
package com.duowan.makefriends.engagement;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.engagement.adapter.TextAdapter;
import com.duowan.makefriends.engagement.data.TextMessage;
import com.duowan.makefriends.msg.bean.SmileFace;
import com.duowan.makefriends.msg.adapter.SmileFaceGvAdapter;
import com.duowan.makefriends.msg.adapter.SmileFacePagerAdapter;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLDebug;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public class EngagementMessageBroad extends Fragment implements EngagementCallbacks.TextMessageCallback {

    private ListView messageList;
    private TextAdapter adapter;
    private Button sendButton;
    private EditText inputEdit;
    private View giftButton;

    private View smileContainer;
    private LinearLayout smilePagerSelect;
    private ViewPager smilePager;
    /**
     * One adapter per emoji page, added in the same order as the grid views and the dot
     * indicators.
     */
    private List<SmileFaceGvAdapter> smileAdapters = new ArrayList<SmileFaceGvAdapter>();
    /**
     * Emoji pages, one inner list per page; page i of the pager and dot i of the indicator row
     * both come from entry i.
     */
    public List<List<SmileFace>> smileFaces;
    /**
     * Optional listener told each time hideSmilePanel runs; when it is null, nothing is told.
     */
    private SmilePageListener smilePageListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MakeFriendsApplication.instance().init();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so messages are delivered only while the
        // view and its adapter exist.
        NotificationCenter.INSTANCE.addObserver(this);
        View view = inflater.inflate(R.layout.engagement_messagebroad, container, false);
        initView(view);
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    private void initView(View view) {
        messageList = (ListView) view.findViewById(R.id.engagement_message_list);
        adapter = new TextAdapter(getActivity(), 50);
        messageList.setAdapter(adapter);

        giftButton = view.findViewById(R.id.engagement_message_gift);
        inputEdit = (EditText) view.findViewById(R.id.engagement_message_input);
        sendButton = (Button) view.findViewById(R.id.engagement_message_send);

        smilePagerSelect = (LinearLayout) view.findViewById(R.id.engagement_message_smilefacePagerSelect);
        smilePager = (ViewPager) view.findViewById(R.id.engagement_message_smilefacePager);
        smileContainer = view.findViewById(R.id.engagement_message_smileContainer);
        initSmileFaces();
    }

    private void initListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event is reported before the login check, so taps by anonymous users are
                // counted too.
                StatisticsLogic.getInstance().reportEvent("v2_SendPublic_Show");
                // The host activity must be a VLActivity for this cast; anonymous users get join
                // status 2 and go to login, and their typed text is kept.
                if(((VLActivity)v.getContext()).getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    ((VLActivity)v.getContext()).getModel(PreLoginModel.class).setJoinStatus(2);
                    Navigator.INSTANCE.navigateToLogin(v.getContext());
                } else {
                    sendText(inputEdit.getText().toString());
                    // The input is cleared whatever sendText returns, so text that fails to send
                    // is not kept.
                    inputEdit.setText("");
                }
            }
        });

        // Gift-mode handler; resetSmileButton and hideSmilePanel each install a new click handler,
        // so the button's action depends on which of them ran last. The cast requires the host
        // activity to be EngagementMainActivity.
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EngagementMainActivity) getActivity()).openGiftPager();
            }
        });
    }


    /**
     * The model returns a TSendTextResult. On Ok, the list is scrolled to position getCount(), its
     * end; any other result produces an error dialog.
     */
    private void sendText(String text) {
        Types.TSendTextResult result = VLApplication.instance().getModel(EngagementModel.class).sendText(text);
        if (result == Types.TSendTextResult.ESendTextResultOk) {
            messageList.setSelection(adapter.getCount());
        } else {
            showSendError(result);
        }
    }

    /**
     * Each listed failure code maps to its own string, and any other code gets the generic send
     * error.
     */
    private void showSendError(Types.TSendTextResult result) {
        String msg;
        switch (result) {
            case ESendTextResultNotInChannel:
                msg = getString(R.string.engagement_send_text_not_in_channel);
                break;
            case ESendTextResultChannelErr:
                msg = getString(R.string.engagement_send_text_channel_error);
                break;
            case ESendTextResultTimeLimit:
                msg = getString(R.string.engagement_send_text_time_limit);
                break;
            case ESendTextResultDisableAll:
                msg = getString(R.string.engagement_send_text_disable_all);
                break;
            case ESendTextResultDisbaleGuest:
                msg = getString(R.string.engagement_send_text_disable_guest);
                break;
            case ESendTextResultForbiddenByAdmin:
                msg = getString(R.string.engagement_send_text_forbidden_by_admin);
                break;
            case ESendTextResultWaitTime:
                msg = getString(R.string.engagement_send_text_wait_time);
                break;
            case ESendTextResultMaxLengthErr:
                // The length limit is read from the current channel info when the failure happens
                // and is formatted into the message.
                msg = getString(R.string.engagement_send_text_max_length_format, VLApplication.instance().getModel(EngagementModel.class).getChannelInfo().textLimit);
                break;
            default:
                msg = getString(R.string.engagement_send_text_error);
                break;
        }
        showDialog(msg);
    }

    /**
     * Each call builds a new MessageBox whose confirm button only hides that same box.
     */
    private void showDialog(String msg) {
        final MessageBox dialog = new MessageBox(getActivity());
        dialog.setText(msg);
        dialog.setButton(getString(R.string.common_confirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.hideMsgBox();
            }
        });
        dialog.showMsgBox();
    }


    @Override
    public void onTextMessage(final TextMessage textMessage) {
        // Incoming messages are only appended; the list is scrolled to the end only after the
        // user's own successful send.
        adapter.addMessage(textMessage);
    }

    @Override
    public void onSendGiftMessage(Types.SSendGiftInfo giftInfo) {
        adapter.addGiftMessage(giftInfo);
    }


    /**
     * Puts the shared button into emoji mode: the panel is hidden, the emoji icon is shown, and a
     * toggle handler is installed. The toggle acts only on VISIBLE and GONE, so an INVISIBLE panel
     * stays as it is. Closing the panel through hideSmilePanel restores gift mode, so the button
     * opens the gift pager again until this method runs once more.
     */
    public void resetSmileButton() {
        smileContainer.setVisibility(View.GONE);
        giftButton.setBackgroundResource(R.drawable.msg_icon_expression);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (smileContainer.getVisibility()) {
                    case View.VISIBLE:
                        hideSmilePanel();
                        break;
                    case View.GONE:
                        showSmilePanel();
                        break;
                }
            }
        });
    }

    private void showSmilePanel() {
        // The soft keyboard is hidden first so the panel is not shown alongside it.
        ImeUtil.hideIME(inputEdit);
        smileContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the gift icon and gift handler before notifying the listener, so the listener sees
     * the button already back in gift mode.
     */
    public void hideSmilePanel() {
        smileContainer.setVisibility(View.GONE);
        giftButton.setBackgroundResource(R.drawable.engagement_gift_btn);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EngagementMainActivity) getActivity()).openGiftPager();
            }
        });
        if (smilePageListener != null) {
            smilePageListener.smilePageHide();
        }
    }

    public boolean isSmilePanelShowing() {
        return smileContainer.getVisibility() == View.VISIBLE;
    }

    public int getSmilePanelHeight() {
        // Returns the height from the container's last measure pass, which is 0 if the container
        // has never been measured.
        return smileContainer.getMeasuredHeight();
    }

    private void initSmileFaces() {
        // Each inner list returned here becomes one grid page with its own dot.
        smileFaces = SmileFace.gridViewData(7, 3);
        VLDebug.assertOrLog(!smileFaces.isEmpty());

        List<GridView> gvs = new ArrayList<GridView>();

        for (int i = 0; i < smileFaces.size(); i++) {
            List<SmileFace> items = smileFaces.get(i);
            VLDebug.assertOrLog(!items.isEmpty());

            final GridView gridView = new GridView(getActivity());
            // The column count comes from a resource and is set separately from the arguments
            // passed to gridViewData.
            final int columns = getResources().getInteger(R.integer.msg_smileface_column);
            gridView.setNumColumns(columns);
            gridView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(lp);

            SmileFaceGvAdapter adapterTmp = new SmileFaceGvAdapter(
                    getActivity(), items);
            gridView.setAdapter(adapterTmp);

            // Each page's listener holds that page's own list, so a grid position indexes the face
            // shown at that cell.
            gridView.setOnItemClickListener(new InternalItemClickListener(items));
            smileAdapters.add(adapterTmp);
            gvs.add(gridView);
            //小圆点指示器
            ImageView smilePage = new ImageView(getActivity());
            android.widget.LinearLayout.LayoutParams dlp = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dlp.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_tiny), 0,
                    getResources().getDimensionPixelSize(R.dimen.margin_tiny), 0);
            smilePage.setLayoutParams(dlp);
            // Only the first dot starts selected, matching the pager's initial page 0.
            if (i == 0) {
                smilePage.setBackgroundResource(R.drawable.msg_smileface_pager_selected);
            } else {
                smilePage.setBackgroundResource(R.drawable.msg_smileface_pager_normal);
            }
            smilePagerSelect.addView(smilePage);
        }

        SmileFacePagerAdapter emotionPagerAdapter = new SmileFacePagerAdapter(gvs);
        smilePager.setAdapter(emotionPagerAdapter);

        // Keeps the dot row in step with the current page.
        smilePager.setOnPageChangeListener(new SmilePgerChangeListener(smilePagerSelect));
    }

    /**
     * Inserts the tapped emoji as its text code covered by an ImageSpan of the face's drawable at
     * its intrinsic size. The input therefore shows the image, while getText().toString() in the
     * send handler yields the code.
     */
    private class InternalItemClickListener implements AdapterView.OnItemClickListener {


        public List<SmileFace> faces;

        public InternalItemClickListener(List<SmileFace> faces) {
            this.faces = faces;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VLDebug.assertOrLog(faces != null && inputEdit != null);
            SmileFace face = faces.get(position);
            int start = inputEdit.getSelectionStart();
            Editable et = inputEdit.getEditableText();
            Drawable drawable = getResources().getDrawable(face.getDrawableId());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, face.getCode());
            SpannableString spannableString = new SpannableString(face.getCode());
            spannableString.setSpan(imageSpan, 0, face.getCode().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A negative selection, or a cursor at or past the end, appends the emoji. Example: in
            // "ab" with the cursor at 1 it goes between a and b; with the cursor at 2 it is
            // appended.
            if (start < 0 || start >= et.length()) {
                et.append(spannableString);
            } else {
                et.insert(start, spannableString);
            }
        }
    }

    /**
     * On each page selection, every dot is reset to the normal drawable and the dot at pos gets
     * the selected drawable. This relies on the dot count equalling the page count, which
     * initSmileFaces sets up by adding one dot per page.
     */
    private class SmilePgerChangeListener implements ViewPager.OnPageChangeListener {

        LinearLayout pagerSelect;

        public SmilePgerChangeListener(LinearLayout pagerSelect) {
            this.pagerSelect = pagerSelect;
        }

        @Override
        @TargetApi(16)
        public void onPageSelected(int pos) {
            int count = pagerSelect.getChildCount();
            VLDebug.assertOrLog(count > 0);

            for (int i = 0; i < count; i++) {
                if (i == pos) {
                    pagerSelect.getChildAt(i).setBackgroundResource(R.drawable.msg_smileface_pager_selected);
                } else {
                    pagerSelect.getChildAt(i).setBackgroundResource(R.drawable.msg_smileface_pager_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }

    /**
     * Lets a host react when the emoji panel is hidden through hideSmilePanel.
     */
    public interface SmilePageListener {
        public void smilePageHide();
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setSmilePageListener(SmilePageListener smilePageListener) {
        this.smilePageListener = smilePageListener;
    }
}
