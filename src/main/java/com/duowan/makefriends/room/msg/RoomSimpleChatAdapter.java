/*
 * A ListView adapter that draws a room's chat messages using three row layouts: gift messages,
 * god-rich system messages and ordinary chat text. getItemViewType and getView test the message
 * classes in the same order, so a recycled row always carries the holder type that getView casts
 * its tag to. Ordinary rows are styled in layers. Theme colors come first, then god-rich, level
 * and privilege decorations, then the text itself, which may be an image link, HTML or smiley
 * text. Gang system styling is applied last, so it overrides earlier choices. The message list is
 * the adapter's own copy; addItem and refreshItems are the only ways to change it.
 */
package com.duowan.makefriends.room.msg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.godrich.model.GodRichModel;
import com.duowan.makefriends.msg.bean.SmileFace;
import com.duowan.makefriends.msg.richtext.RichTexts;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.widget.LevelTagView;
import com.duowan.makefriends.photo.PhotoUtil;
import com.duowan.makefriends.privilege.ChatEffects;
import com.duowan.makefriends.privilege.PrivilegeModel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.data.ImageConfig;
import com.duowan.makefriends.room.model.RoomTheme;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.util.InputLengthUtil;
import com.duowan.xunhuan.R;
import com.duowan.makefriends.framework.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;

public class RoomSimpleChatAdapter extends BaseAdapter {

    Context mContext;

    /**
     * The adapter's own list, filled by copying; later changes to the caller's list do not reach
     * it.
     */
    private ArrayList<RoomMessage> chatMsgList = new ArrayList<RoomMessage>();

    /**
     * Holds the most recent chat-effect image load started by any row.
     */
    private Image.LoadImageControl mImageCtlTaskSystemIcon;

    public RoomSimpleChatAdapter(Context mContext, List<RoomMessage> imMessages) {
        this.mContext = mContext;
        this.chatMsgList.addAll(imMessages);
    }

    public int getCount() {
        return chatMsgList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Returns the live list itself, so callers that change it must call notifyDataSetChanged.
     */
    public List<RoomMessage> getItems() {
        return chatMsgList;
    }

    /**
     * Must match the three values getItemViewType can return (0 for plain, 1 for gift, 2 for
     * god-rich system), or ListView would hand back mismatched recycled views.
     */
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The bounds check makes a stale position fall back to the plain type instead of throwing.
        if(chatMsgList != null && chatMsgList.size() > position){
            if(chatMsgList.get(position) instanceof RoomGiftMessage){
                return 1;
            }if(chatMsgList.get(position) instanceof GodRichSystemMessage){
                return 2;
            }
        }
        return 0;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holder for plain chat rows; imageControl tracks the effect background load that this row
     * started.
     */
    static class ViewHolder {
        TextView txtMsg;
        TextView txtName;
        LevelTagView level;
        View godRichView;
        View txtMsgBg;
        Image.LoadImageControl imageControl;
    }

    static class GodRichSysViewHolder {
        TextView txtMsg;
    }

    /**
     * Holder for gift rows, which show sender, receiver, count and gift icon.
     */
    private static final class RoomChatHolder {
        private TextView giftCount;
        private ImageView giftLogo;
        private TextView senderName;
        private TextView receiverName;
        private View senderGodRichIconView;//发送者财神图标
        private View receiverGodRichIconView;//接收者财神图标
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each branch inflates or reuses its own layout and casts the tag to its own holder type;
        // this relies on getItemViewType giving the same answer for the same message.
        final RoomMessage msg = chatMsgList.get(position);
        if (msg instanceof RoomGiftMessage){
            RoomChatHolder holder;
            if (convertView == null) {
                holder = new RoomChatHolder();
                convertView = View.inflate(mContext, R.layout.item_roon_simple_gift_msg, null);
                holder.giftLogo = (ImageView) convertView.findViewById(R.id.iv_gift_msg_logo);
                holder.giftCount = (TextView) convertView.findViewById(R.id.tv_room_gift_count);
                holder.receiverGodRichIconView = convertView.findViewById(R.id.iv_receive_god_rich_logo);
                holder.senderGodRichIconView = convertView.findViewById(R.id.send_god_rich_logo);
                holder.senderName = (TextView) convertView.findViewById(R.id.sender_name);
                holder.receiverName = (TextView) convertView.findViewById(R.id.receiver_name);
                convertView.setTag(holder);
            } else {
                holder = (RoomChatHolder) convertView.getTag();
            }
            final RoomGiftMessage data = (RoomGiftMessage) msg;
            String sex = "";
            String receiverName = "";
            // A null receiver-uid list means a single receiver; otherwise the receiver is shown as
            // the "all users" string.
            if (data.getReceiveUids() == null) {
                Types.SPersonBaseInfo personBaseInfo = NativeMapModel.getUserBaseInfo(data.getReceiveUid());
                if (personBaseInfo != null) {
                    // Nicknames are shortened with a limit of 5, or 2 when the user is god-rich.
                    int maxCharLenth = 5;
                    if (GodRichModel.getInstance().isGodRich(data.getReceiveUid())) {
                        maxCharLenth = 2;
                    }
                    receiverName = InputLengthUtil.getShort(personBaseInfo.nickname, maxCharLenth);
                }
            } else {
                receiverName = mContext.getString(R.string.all_user);
            }
            Types.SPersonBaseInfo personBaseInfo = NativeMapModel.getUserBaseInfo(data.getPeerUid());
            if (personBaseInfo != null) {
                int maxCharLenth = 5;
                if (GodRichModel.getInstance().isGodRich(data.getPeerUid())) {
                    maxCharLenth = 2;
                }
                sex = InputLengthUtil.getShort(personBaseInfo.nickname, maxCharLenth);
            }
            holder.senderName.setText(sex);
            holder.receiverName.setText(receiverName);
            // Every row sets both the color and the icon visibility in both cases, because a
            // recycled row may still show the previous message's state.
            if (GodRichModel.getInstance().isGodRich(data.getPeerUid())) {
                holder.senderName.setTextColor(Color.parseColor("#ff9c00"));
                holder.senderGodRichIconView.setVisibility(View.VISIBLE);
            } else {
                holder.senderName.setTextColor(Color.parseColor("#ffff4359"));
                holder.senderGodRichIconView.setVisibility(View.GONE);
            }

            // This check uses the single receive uid even when the row shows "all users".
            if (GodRichModel.getInstance().isGodRich(data.getReceiveUid())) {
                holder.receiverName.setTextColor(Color.parseColor("#ff9c00"));
                holder.receiverGodRichIconView.setVisibility(View.VISIBLE);
            } else {
                holder.receiverName.setTextColor(Color.parseColor("#ffff4359"));
                holder.receiverGodRichIconView.setVisibility(View.GONE);
            }


            // For example, a count of 3 shows as "3×".
            holder.giftCount.setText(data.getCount() + "×");
            // The icon is loaded only when GiftModel knows the gift id.
            Gift gift = MakeFriendsApplication.instance().getModel(GiftModel.class).getGiftInfo(data.getGiftId());
            if (gift != null) {
                Image.load(gift.getIcon(), holder.giftLogo);
            }
        }else if (msg instanceof GodRichSystemMessage){
            GodRichSysViewHolder holder;
            if (convertView == null) {
                holder = new GodRichSysViewHolder();
                convertView = View.inflate(mContext, R.layout.room_chatmsg_god_rich_item, null);

                holder.txtMsg = (TextView) convertView.findViewById(R.id.god_rich_msg_content);
                convertView.setTag(holder);
            } else {
                holder = (GodRichSysViewHolder) convertView.getTag();
            }
            // A prebuilt builder takes priority over the raw message text.
            if(msg.builder != null){
                holder.txtMsg.setText(msg.builder);
            }else{
                holder.txtMsg.setText(msg.getMsgText());
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.room_chatmsg_simple_item, null);
                holder.txtName = (TextView) convertView.findViewById(R.id.nickName);
                holder.txtMsg = (TextView) convertView.findViewById(R.id.msgContent);
                holder.txtMsgBg = convertView.findViewById(R.id.msgContentBg);
                holder.level = (LevelTagView) convertView.findViewById(R.id.ltv_level);
                holder.godRichView = convertView.findViewById(R.id.god_rich_name_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Context context = convertView.getContext();

            RoomTheme theme = RoomModel.instance().getRoomTheme();
            if (theme != null) {
                // string2Color falls back to the given resource color when the theme value does
                // not yield a color.
                holder.txtName.setTextColor(RoomTheme.string2Color(theme.chat_nick_color, context.getResources().getColor(R.color.sub_text_color)));
                holder.txtMsg.setTextColor(RoomTheme.string2Color(theme.chat_text_color, context.getResources().getColor(R.color.room_msg_color)));
            } else {
                holder.txtName.setTextColor(context.getResources().getColor(R.color.sub_text_color));
                holder.txtMsg.setTextColor(context.getResources().getColor(R.color.room_msg_color));
            }

            // Reset first because the view may be recycled; it becomes visible again only for a
            // god-rich sender below.
            holder.godRichView.setVisibility(View.GONE);

            Types.SUserGrownInfo userGrownInfo = null;
            // A uid of 0 or less has no sender, so the name is hidden and userGrownInfo stays
            // null.
            if (msg.getPeerUid() > 0) {
                holder.txtName.setText(msg.getSenderNickName());
                holder.txtName.setVisibility(View.VISIBLE);
                userGrownInfo = SmallRoomUserModel.getUserGrownInfo(msg.getPeerUid());
                if (GodRichModel.getInstance().isGodRich(msg.getPeerUid())) {
                    holder.godRichView.setVisibility(View.VISIBLE);
                    holder.txtName.setTextColor(Color.parseColor("#ff9c00"));
                }
            } else {
                holder.txtName.setVisibility(View.GONE);
            }
            if (PersonModel.hasLevelMarkPrivilege(userGrownInfo)) {
                holder.level.setLevel(userGrownInfo);
                holder.level.setVisibility(View.VISIBLE);
            } else {
                holder.level.setVisibility(View.GONE);
            }

            // This is only the default background. It may later be cleared for a chat effect,
            // replaced for a god-rich sender, or replaced for a gang system message.
            if (!msg.isSendByMe()) {
                holder.txtMsg.setBackgroundResource(R.drawable.room_chat_content_simple_otherbg);
            } else {
                holder.txtMsg.setBackgroundResource(R.drawable.room_chat_content_simple_selftbg);
            }

            // Annual-finals privilege maps to a text-effect subtype, which selects the ChatEffects
            // config that supplies the background image URL and its nine-patch metrics.
            if (PersonModel.hasAnnualFinalsPrivilege(userGrownInfo)) {
                long subType = PrivilegeModel.getInstance().getPrivilegeSubType(userGrownInfo, Types.TPrivilegeId.EPriTypeRoomTextEffect.getValue());
                ChatEffects chatEffects = PrivilegeModel.getInstance().getChatEffects(subType);
                if (chatEffects != null) {
                    ImageConfig.ImageInfo imageInfo = new ImageConfig.ImageInfo();
                    imageInfo.imgurl = PrivilegeModel.getInstance().getChatEffects(subType).getNormal_url();
                    if (imageInfo.imgurl != null) {
                        ChatEffects.AndroidBean.NormalBean normalBean = PrivilegeModel.getInstance().getChatEffects(subType).getAndroid().getNormal();

                        // Stretch bounds are converted from px to dip, while padding values are
                        // copied as given; refheight is also converted.
                        ImageConfig.ImageInfo.Dot9Info dot9Info = new ImageConfig.ImageInfo.Dot9Info();

                        dot9Info.left = new int[2];
                        dot9Info.top = new int[2];
                        dot9Info.bottom = new int[2];
                        dot9Info.right = new int[2];

                        dot9Info.left[0] = DimensionUtil.pxToDip(context, normalBean.getStretchtop());
                        dot9Info.left[1] = DimensionUtil.pxToDip(context, normalBean.getStretchbottom());
                        dot9Info.top[0] = DimensionUtil.pxToDip(context, normalBean.getStretchleft());
                        dot9Info.top[1] = DimensionUtil.pxToDip(context, normalBean.getStretchright());
                        dot9Info.right[0] = normalBean.getTop();
                        dot9Info.right[1] = normalBean.getBotoom();
                        dot9Info.bottom[0] = normalBean.getLeft();
                        dot9Info.bottom[1] = normalBean.getRight();
                        dot9Info.refheight = DimensionUtil.pxToDip(context, normalBean.getRefheight());

                        imageInfo.dot9info = dot9Info;
                        if (holder.txtMsg != null){
                            // Clearing the text's own background lets the effect image, loaded
                            // into txtMsgBg behind it, show through.
                            holder.txtMsg.setBackgroundDrawable(null);
                        }
                        // Each row keeps its own effect load; a recycled row cancels only its own
                        // earlier load still running.
                        if (holder.imageControl != null) {
                            holder.imageControl.cancelLoad();
                            holder.imageControl = null;
                        }
                        // The returned control is kept both on the row and in the adapter field,
                        // so either can cancel the load later.
                        Image.LoadImageControl imageControl = ImageConfig.loadImageTaskSystem(holder.txtMsgBg, imageInfo);
                        if (imageControl != null) {
                            holder.imageControl = imageControl;
                            mImageCtlTaskSystemIcon = imageControl;
                        }
                    }

                }
            }else{
                // Clears any effect image left in txtMsgBg by a recycled row that had one.
                holder.txtMsgBg.setBackgroundDrawable(null);
                //财神的消息特殊处理
                if(GodRichModel.getInstance().isGodRich(msg.getPeerUid())){
                    holder.txtMsg.setBackgroundResource(R.drawable.room_chat_content_god_rich_bg);
                }
            }
            if (MsgUtil.isImageMessage(msg.getMsgText())) {
                RichTexts.TaggedInfo tag = MsgUtil.getImageInfo(msg.getMsgText());
                // Only image tags whose content is a URL become a clickable placeholder; other
                // tags fall through and are shown as text.
                if (MsgUtil.isUrl(tag.content)) {
                    String name = msg.getSenderNickName();
                    // For example, "Alexander" is cut to "Alexa" and put into the short_name
                    // string.
                    if (!FP.empty(name) && name.length() > 5) {
                        name = context.getString(R.string.short_name, name.substring(0, 5));
                    }
                    holder.txtMsg.setText(context.getString(R.string.room_chat_img, name));
                    holder.txtName.setVisibility(View.GONE);
                    // The URL list is rebuilt from the whole chat list at click time, and index is
                    // this message's place among the image messages. For example, with text, image
                    // A and then image B (this one), urls is [A, B] and index is 1.
                    holder.txtMsg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            ArrayList<String> urls = new ArrayList<String>();
                            int index = 0;
                            for (RoomMessage roomChatMsg : chatMsgList) {
                                if (MsgUtil.isImageMessage(roomChatMsg.getMsgText())) {
                                    RichTexts.TaggedInfo tag = MsgUtil.getImageInfo(roomChatMsg.getMsgText());
                                    if (MsgUtil.isUrl(tag.content)) {
                                        if (roomChatMsg == msg)
                                            index = urls.size();
                                        urls.add(tag.content);
                                    }
                                }
                            }

                            PhotoUtil.visitMultiPhotoViewer(context, urls, index);
                        }
                    });
                    // Returning here skips the HTML, smiley, true-words and gang styling steps
                    // below.
                    return convertView;
                }
            } else {
                // A recycled row may still hold a previous image message's listener.
                holder.txtMsg.setOnClickListener(null);
            }
            if (msg.isUseHtml()) {
                String htmlStr = msg.getMsgText();
                // start must be greater than 0 and end must come after it. end falls back to the
                // one-bundle-flower string when one-flower is not found.
                int start = htmlStr.indexOf(convertView.getContext().getString(R.string.present_gift));
                int end = htmlStr.indexOf(convertView.getContext().getString(R.string.one_flower));
                if (end < 0) {
                    end = htmlStr.indexOf(convertView.getContext().getString(R.string.one_bundle_flower));}
                if (start > 0 && end > start) {
                    // This branch colors the raw text, including any tags, without parsing it as
                    // HTML. The second span begins two characters after start and stops at end.
                    Spannable span = new SpannableString(htmlStr);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0bc1f0")), 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0bc1f0")), start + 2, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.txtMsg.setText(span);
                } else {
                    // Otherwise the HTML is parsed and smiley spans are added on top of it.
                    holder.txtMsg.setText(SmileFace.addSmileySpans(Html.fromHtml(msg.getMsgText()), convertView.getContext()));
                }

            } else {
                holder.txtMsg.setText(SmileFace.addSmileySpans(msg.getMsgText(), convertView.getContext()));
            }

            if (msg.getType() == Types.TMsgType.EMsgTypeTrueWords.getValue()) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.room_true_words_icon);
                // setCompoundDrawables draws nothing unless bounds are set, so they are set here
                // to the drawable's intrinsic size.
                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                holder.txtMsg.setCompoundDrawables(drawable, null, null, null);

            } else {
                // Clears a true-words icon left by a recycled row.
                holder.txtMsg.setCompoundDrawables(null, null, null, null);
            }

            // Applied last, so the gang system background and text color override the theme,
            // god-rich and effect styling above.
            if (msg.getSenderNickName().equals(MakeFriendsApplication.getContext().getString(R.string.gang_room_system_msg))) {
                holder.txtMsg.setBackgroundResource(R.drawable.gang_room_chat_content_bg);
                holder.txtMsg.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.gang_chat_txt_color));
            }
        }
        return convertView;
    }

    private void cancelImageLoadTaskSystemIcon() {
        if (mImageCtlTaskSystemIcon != null) {
            mImageCtlTaskSystemIcon.cancelLoad();
            mImageCtlTaskSystemIcon = null;
        }
    }

    /**
     * Does not notify the list, so the caller must call notifyDataSetChanged for the new row to
     * appear.
     */
    public void addItem(RoomMessage imMessage) {
        chatMsgList.add(imMessage);
    }

    /**
     * A null argument leaves the list unchanged. Otherwise the contents are replaced and the list
     * is notified in one step.
     */
    public void refreshItems(List<RoomMessage> imdata) {
        if (imdata == null)
            return;

        chatMsgList.clear();
        chatMsgList.addAll(imdata);
        notifyDataSetChanged();
    }

}
