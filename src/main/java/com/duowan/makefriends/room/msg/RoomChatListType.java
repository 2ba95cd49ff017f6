/*
 * Renders room chat messages as rows of a VLListView and handles taps on sender avatars.
 * onViewCreate inflates a row and caches its child views in a ViewHolder set as the row's tag.
 * onViewUpdate then restyles that possibly recycled row for each RoomMessage, choosing between a
 * notice layout, a layout styled by the sender's privileges and god-rich status, inline [dyimg]
 * images, and rich or HTML text. The context captured in onViewCreate is shared with onViewUpdate
 * and lookPersonInfo, so a row must be created before any update runs. Tapping an avatar either
 * opens the person page at once or, for room owners and managers tapping someone else, shows an
 * ActionDialog whose second item is filled in when the ban-status answer arrives.
 */
package com.duowan.makefriends.room.msg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.image.BitmapTarget;
import com.duowan.makefriends.godrich.model.GodRichModel;
import com.duowan.makefriends.msg.richtext.EmoticonResolver;
import com.duowan.makefriends.msg.richtext.ImageResolver;
import com.duowan.makefriends.msg.richtext.RichTextData;
import com.duowan.makefriends.msg.richtext.RichTextWrapper;
import com.duowan.makefriends.msg.richtext.RichTextView;
import com.duowan.makefriends.msg.util.RichImageUtil;
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.widget.LevelTagView;
import com.duowan.makefriends.photo.PhotoUtil;
import com.duowan.makefriends.privilege.ChatEffects;
import com.duowan.makefriends.privilege.PrivilegeModel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.ActionDialog;
import com.duowan.makefriends.room.model.RoomTheme;
import com.duowan.makefriends.util.BasicFileUtils;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.util.YYImageUtils;

import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.duowan.makefriends.framework.util.DimensionUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.SmallRoomPluginModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomPluginModelCallback;

/**
 * One instance serves every row of its list, so the dialog, its click handler and the status
 * callback are created on first need and then reused, and context holds the context of the most
 * recently created row.
 */
public class RoomChatListType implements View.OnClickListener, VLListView.ListItemType<RoomMessage> {
    private ViewHolder mCharHolder;
    private VLListView mListView;
    private View mChatView;
    private RoomMessage mRoomMessage;
    /**
     * Set from the most recently created row view and read by onViewUpdate and lookPersonInfo, so
     * it stays null until onViewCreate has run once.
     */
    private Context context;

    /**
     * Created lazily on the first qualifying avatar tap and reused for later taps;
     * SendTextStatusCallback reads it to refresh the shown items.
     */
    private ActionDialog dialog;
    private DialogItemClickHandler dialogItemClick;
    /**
     * Created once and reused for every ban-status request; it holds this object only through a
     * weak reference.
     */
    private SendTextStatusCallback callback;

    /**
     * Child views of one row, stored as the row view's tag so onViewUpdate can restyle a recycled
     * row without repeated lookups; position is only set when the row is created.
     */
    private static final class ViewHolder {
        public int position;
        public View contentView;
        public TextView nickName;
        public AvatarFrameHead avatarHead;
        public RichTextView contentText;
        public LinearLayout richContentLayout;
        public ImageView systemIcon;
        public TextView trueWordsText;
        public LevelTagView levelTag;
        public View godRichNameIcon;
        public NoblePrivilegeTagView nobleTag;
        public View textContentLayout;
    }

    @Override
    public View onViewCreate(final VLListView listView, final int position, LayoutInflater layoutInflater, final RoomMessage item, final Object arg) {
        View itemView = layoutInflater.inflate(R.layout.room_chatmsg_listitem, null);
        context = itemView.getContext();
        ViewHolder tag = new ViewHolder();
        tag.position = position;
        tag.avatarHead = (AvatarFrameHead) itemView.findViewById(R.id.img_head);
        // Only the avatar gets this listener; onClick reads back the sender uid that onViewUpdate
        // stores under the R.id.img_head tag key.
        tag.avatarHead.setOnClickListener(this);
        tag.systemIcon = (ImageView) itemView.findViewById(R.id.img_system);
        tag.nickName = (TextView) itemView.findViewById(R.id.nickName);
        tag.nobleTag = (NoblePrivilegeTagView) itemView.findViewById(R.id.noble_item_tagview);
        tag.contentText = (RichTextView) itemView.findViewById(R.id.tv_text_content);
        tag.richContentLayout = (LinearLayout) itemView.findViewById(R.id.ll_image_text_content);
        tag.contentView = itemView.findViewById(com.duowan.makefriends.R.id.content);
        tag.textContentLayout = itemView.findViewById(R.id.text_content_fl);
        tag.trueWordsText = (TextView) itemView.findViewById(R.id.true_words);
        tag.levelTag = (LevelTagView) itemView.findViewById(R.id.ltv_level);
        tag.godRichNameIcon = itemView.findViewById(R.id.god_rich_name_icon);
        itemView.setTag(tag);
        return itemView;
    }

    @Override
    public void onViewUpdate(final VLListView listView, final int position, View convertView, final RoomMessage item, final Object arg) {

        // Rows are recycled, so the minimum width, level tag and text-area background left by an
        // earlier message are cleared before restyling.
        final ViewHolder tag = (ViewHolder) convertView.getTag();
        tag.textContentLayout.setMinimumWidth(0);
        tag.levelTag.setVisibility(View.GONE);
        tag.textContentLayout.setBackgroundDrawable(null);

        RoomTheme theme = RoomModel.instance().getRoomTheme();
        // localType 1 marks a notice row with no sender views, only the system icon and the text
        // on the god-rich background; a prepared builder is shown in preference to the raw message
        // text.
        if (item.localType == 1) {
            tag.textContentLayout.setBackgroundResource(R.drawable.room_chat_content_god_rich_bg);
            if (item.builder != null) {
                tag.contentText.setText(item.builder);
            } else {
                tag.contentText.setText(item.getMsgText());
            }
            tag.nickName.setVisibility(View.GONE);
            tag.nobleTag.setVisibility(View.GONE);
            tag.avatarHead.setVisibility(View.GONE);
            tag.trueWordsText.setVisibility(View.GONE);
            tag.levelTag.setVisibility(View.GONE);
            tag.richContentLayout.setVisibility(View.GONE);
            tag.systemIcon.setVisibility(View.VISIBLE);
            tag.contentText.setVisibility(View.VISIBLE);
            tag.contentView.setBackgroundDrawable(null);
            tag.godRichNameIcon.setVisibility(View.GONE);
        } else {
            // Theme colours with resource fallbacks come first and later assignments override
            // them: a positive sender uid replaces the nick colour with the highlight or white
            // colour, and a privilege or god-rich style can replace the text colour.
            if (theme != null) {
                tag.nickName.setTextColor(RoomTheme.string2Color(theme.chat_nick_color, context.getResources().getColor(R.color.sub_text_color)));
                tag.contentText.setTextColor(RoomTheme.string2Color(theme.chat_text_color, context.getResources().getColor(R.color.room_msg_color)));
            } else {
                tag.nickName.setTextColor(context.getResources().getColor(R.color.sub_text_color));
                tag.contentText.setTextColor(context.getResources().getColor(R.color.room_msg_color));
            }
            tag.nickName.setText(item.getSenderNickName());
            tag.nobleTag.setUid(item.getPeerUid());
            tag.godRichNameIcon.setVisibility(View.GONE);
            // God-rich senders get the name icon and a fixed nick colour; that colour remains only
            // when the uid is not positive, because the grown-info branch below sets the nick
            // colour again.
            if (GodRichModel.getInstance().isGodRich(item.getPeerUid())) {
                tag.godRichNameIcon.setVisibility(View.VISIBLE);
                tag.nickName.setTextColor(Color.parseColor("#ff9c00"));
            }

            // The bubble background depends on who sent the message; the privilege branch below
            // may clear or replace it.
            if (!item.isSendByMe()) {
                tag.contentView.setBackgroundResource(R.drawable.room_chat_content_otherbg);
            } else {
                tag.contentView.setBackgroundResource(R.drawable.room_chat_content_selftbg);
            }

            // A positive uid means a user message with avatar, nick, noble and level tags; zero or
            // a negative uid takes the system-icon layout further down.
            if (item.getPeerUid() > 0) {
                Types.SUserGrownInfo userGrownInfo = SmallRoomUserModel.getUserGrownInfo(item.getPeerUid());
                // Grown info decides the nick colour: the highlight colour when the
                // queue-highlight privilege holds, white otherwise.
                if (PersonModel.hasRoomQueueHighlightPrivilege(userGrownInfo)) {
                    tag.nickName.setTextColor(tag.nickName.getContext().getResources().getColor(R.color
                            .level_highlight_name));
                } else {
                    tag.nickName.setTextColor(tag.nickName.getContext().getResources().getColor(R.color
                            .white));
                }
                // Holders of the annual-finals privilege may get a nine-patch chat effect: the
                // sub-type of their room-text-effect privilege selects a ChatEffects entry, and
                // its Android images replace the plain bubble.
                if (PersonModel.hasAnnualFinalsPrivilege(userGrownInfo)) {
                    long privilegeId = PrivilegeModel.getInstance().getPrivilegeSubType(userGrownInfo, Types.TPrivilegeId
                            .EPriTypeRoomTextEffect.getValue());
                    ChatEffects chatEffects = PrivilegeModel.getInstance().getChatEffects(privilegeId);
                    if (chatEffects != null) {
                        ChatEffects.AndroidBean android = chatEffects.getAndroid();
                        if (android != null) {
                            tag.contentView.setBackgroundDrawable(null);
                            // A true-words message splits the effect: the top image goes behind
                            // the true-words title and the bottom image behind the text area,
                            // which gets a minimum width so the images are not squeezed.
                            if (item.getType() == Types.TMsgType.EMsgTypeTrueWords.getValue()) {
                                tag.textContentLayout.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.chat_msg_true_word_item_min_width));
                                String url = android.getTop().getDot9imageurl();
                                Images.with(context).load(url).setDotNine().into(tag.trueWordsText);

                                url = android.getBottom().getDot9imageurl();
                                Images.with(context).load(url).setDotNine().into(tag.textContentLayout);
                            } else {
                                // Other messages draw the normal image behind the whole content
                                // view and clear the text area's own background.
                                String url = android.getNormal().getDot9imageurl();
                                Images.with(context).load(url).setDotNine().into(tag.contentView);

                                tag.textContentLayout.setBackgroundDrawable(null);
                            }
                        } else {
                            // Without Android images, and in the matching branches below without
                            // an effect entry or without the privilege, the row falls back to zero
                            // padding and the default true-words background.
                            tag.textContentLayout.setBackgroundDrawable(null);
                            tag.textContentLayout.setPadding(0, 0, 0, 0);
                            tag.trueWordsText.setBackgroundResource(R.drawable.room_true_words_bg);
                            tag.contentView.setPadding(0, 0, 0, 0);
                        }

                        // Privilege ids 90010, 90011 and 90012 each pick a matching title and text
                        // colour pair, and any other id keeps the colours set above; these checks
                        // run even when the Android images were missing.
                        if (tag.trueWordsText != null) {
                            if (privilegeId == 90010L) {
                                tag.trueWordsText.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.chat_privilege_xinyao_platinum_title_color));
                            } else if (privilegeId == 90011L) {
                                tag.trueWordsText.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.chat_privilege_xinyao_diamond_title_color));
                            } else if (privilegeId == 90012L) {
                                tag.trueWordsText.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.chat_privilege_xinyao_true_word_title_color));
                            }
                        }

                        if (tag.contentText != null) {
                            if (privilegeId == 90010L) {
                                tag.contentText.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.chat_privilege_platinum_text_color));
                            } else if (privilegeId == 90011L) {
                                tag.contentText.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.chat_privilege_diamond_text_color));
                            } else if (privilegeId == 90012L) {
                                tag.contentText.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.chat_privilege_xinyao_text_color));
                            }
                        }
                    } else {
                        tag.textContentLayout.setBackgroundDrawable(null);
                        tag.textContentLayout.setPadding(0, 0, 0, 0);
                        tag.trueWordsText.setBackgroundResource(R.drawable.room_true_words_bg);
                        tag.contentView.setPadding(0, 0, 0, 0);
                    }
                } else {
                    // After the plain reset, god-rich senders without the privilege get their own
                    // bubble and white text.
                    tag.textContentLayout.setBackgroundDrawable(null);
                    tag.textContentLayout.setPadding(0, 0, 0, 0);
                    tag.trueWordsText.setBackgroundResource(R.drawable.room_true_words_bg);
                    tag.contentView.setPadding(0, 0, 0, 0);

                    if (GodRichModel.getInstance().isGodRich(item.getPeerUid())) {
                        tag.contentView.setBackgroundResource(R.drawable.room_chat_content_selft_gof_rich_bg);
                        tag.contentText.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }

                tag.nickName.setVisibility(View.VISIBLE);
                tag.nobleTag.setVisibility(View.VISIBLE);
                tag.avatarHead.setVisibility(View.VISIBLE);
                // The sender uid is boxed as a Long and stored under the img_head key, where
                // onClick reads it back to decide what a tap does.
                tag.avatarHead.setTag(R.id.img_head, Long.valueOf(item.getPeerUid()));
                tag.systemIcon.setVisibility(View.GONE);
                // The avatar frame is only refreshed when base info is available; otherwise
                // showAvatarFrame is not called for this message.
                Types.SPersonBaseInfo info = NativeMapModel.getUserBaseInfo(item.getPeerUid());
                if (info != null) {
                    tag.avatarHead.showAvatarFrame(info.uid, info.portrait);
                }
                if (PersonModel.hasLevelMarkPrivilege(userGrownInfo)) {
                    tag.levelTag.setVisibility(View.VISIBLE);
                    tag.levelTag.setLevel(userGrownInfo);
                } else {
                    tag.levelTag.setVisibility(View.GONE);
                }
            } else {
                // System rows hide nick and noble tag as INVISIBLE, so they keep their space, and
                // show the system icon instead of the avatar.
                tag.nickName.setVisibility(View.INVISIBLE);
                tag.nobleTag.setVisibility(View.INVISIBLE);
                tag.avatarHead.setVisibility(View.GONE);
                tag.systemIcon.setVisibility(View.VISIBLE);
            }

            // The image pattern only gates the parsing; the loop itself looks for literal
            // [dyimg]...[/dyimg] pairs, turns each into an ImageView and hides the text view.
            Matcher m = ImageResolver.imagePattern.matcher(item.getMsgText());
            boolean isShowRichText = false;
            // Image views from the previous message are removed first, since this row may be
            // recycled.
            tag.richContentLayout.removeAllViews();
            if (m.find()) {
                try {
                    String temp = item.getMsgText();
                    // Trace for "hi[dyimg]a.png[/dyimg]tail": t is 2, so temp becomes
                    // "[dyimg]a.png[/dyimg]tail"; on the next pass t is 0, imgUrl is "a.png" and
                    // temp becomes "tail", which ends the loop. Plain text around the tags is not
                    // shown in this mode.
                    while (temp.contains("[dyimg]") && temp.contains("[/dyimg]")) {
                        tag.contentText.setVisibility(View.GONE);
                        isShowRichText = true;
                        tag.richContentLayout.setVisibility(View.VISIBLE);
                        int t = temp.indexOf("[dyimg]");
                        if (t > 0) {
                            temp = temp.substring(t);                            // 从非[dyimg]开始
                        } else if (t == 0) {                                        // 从[dyimg]开始
                            String imgUrl = temp.substring(temp.indexOf("[dyimg]") + "[dyimg]".length(), temp
                                    .indexOf("[/dyimg]"));

                            final ImageView imageView = new ImageView(convertView.getContext());
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Collects the paths of all valid image messages in list
                                    // order; currentIndex is this item's place among them, or 0
                                    // when it is not found, so the viewer opens on the tapped
                                    // picture.
                                    List<RoomMessage> listMessages = listView.getAllDatas();
                                    ArrayList<String> listImgs = new ArrayList<>();
                                    int currentIndex = 0;
                                    int count = 0;
                                    for(RoomMessage message : listMessages) {
                                        if (RichImageUtil.isImageMessage(message.getMsgText())) {
                                            RichTextData.ImageData imagedata = RichImageUtil.parseImageData(message.getMsgText());
                                            String path = imagedata.path;
                                            if (RichImageUtil.isValidImage(path)) {
                                                if (message == item) {
                                                    currentIndex = count;
                                                }
                                                listImgs.add(path);
                                                count++;
                                            }
                                        }
                                    }
                                    PhotoUtil.showMultiPhoto(v.getContext(), listImgs, currentIndex);
                                }
                            });
                            tag.richContentLayout.addView(imageView);
                            // Images are bounded to half the screen width, for example 540 px on a
                            // 1080 px wide screen, and to the fw_bitmap_height dimension.
                            int maxWidth = DimensionUtil.getScreenWidth(context) / 2;
                            int maxHeight = context.getResources().getDimensionPixelOffset(com.duowan.makefriends.R.dimen.fw_bitmap_height);
                            // A local copy is used when the local path for the url is an image
                            // file; otherwise the url itself is loaded, and both paths scale and
                            // notify the same way.
                            String filePath = BasicFileUtils.getLocalPath(imgUrl);
                            if (YYImageUtils.isImageFile(filePath)) {
                                Images.with(context)
                                        .load(new File(filePath))
                                        .transformSize(maxWidth, maxHeight)
                                        .getBitmap(new BitmapTarget() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap) {
                                                imageView.setImageBitmap(bitmap);

                                                // If the row's context implements ImageLoadListener,
                                                // it is told which message finished loading, keyed
                                                // by the message text.
                                                ImageResolver.ImageLoadListener listener = null;
                                                if (tag.contentText.getContext() instanceof ImageResolver.ImageLoadListener) {
                                                    listener = (ImageResolver.ImageLoadListener) tag.contentText.getContext();
                                                }
                                                if (listener != null) {
                                                    listener.onImageLoaded(item.getMsgText());
                                                }
                                            }
                                        });
                            } else {
                                Images.with(context)
                                        .load(imgUrl)
                                        .transformSize(maxWidth, maxHeight)
                                        .getBitmap(new BitmapTarget() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap) {
                                                imageView.setImageBitmap(bitmap);

                                                ImageResolver.ImageLoadListener listener = null;
                                                if (tag.contentText.getContext() instanceof ImageResolver.ImageLoadListener) {
                                                    listener = (ImageResolver.ImageLoadListener) tag.contentText.getContext();
                                                }
                                                if (listener != null) {
                                                    listener.onImageLoaded(item.getMsgText());
                                                }
                                            }
                                        });
                            }

                            // Drops the processed tag pair so the next pass starts at whatever
                            // follows it.
                            temp = temp.substring(temp.indexOf("[/dyimg]") + "[/dyimg]".length());
                        }
                    }
                } catch (Exception e) {
                    // On any parse or load error the row falls back to the text renderer below,
                    // and image views already added are hidden along with their layout.
                    isShowRichText = false;
                    SLog.error("RoomChatListType", "load Bg error", e);
                }
            }

            if (!isShowRichText) {
                tag.richContentLayout.setVisibility(View.GONE);
                tag.contentText.setVisibility(View.VISIBLE);

                // The RichTextWrapper with its image and emoticon resolvers is built once per row,
                // cached as the content view's tag and reused for later messages.
                RichTextWrapper richTextRenderer = null;
                if (tag.contentView.getTag() instanceof RichTextWrapper) {
                    richTextRenderer = (RichTextWrapper) tag.contentView.getTag();
                } else {
                    richTextRenderer = new RichTextWrapper(tag.contentText);
                    richTextRenderer.addResolver(ImageResolver.class);
                    richTextRenderer.addResolver(EmoticonResolver.class);
                    tag.contentView.setTag(richTextRenderer);
                }

                // HTML messages get a special case for gift notices; all other HTML messages are
                // passed through Html.fromHtml.
                if (item.isUseHtml()) {
                    String content = item.getMsgText();
                    if (content != null) {
                        // When one_flower is absent, one_bundle_flower is searched instead; a
                        // result of -1 fails the test below.
                        int posGift = content.indexOf(listView.getContext().getString(R.string.present_gift));
                        int posOneFlower = content.indexOf(listView.getContext().getString(R.string.one_flower));
                        if (posOneFlower < 0) {
                            posOneFlower = content.indexOf(listView.getContext().getString(R.string.one_bundle_flower));
                        }
                        // Colouring needs the gift text after position 0 and the flower text after
                        // it. Example: posGift 5 and posOneFlower 12 colour characters 0 to 4 and
                        // 7 to 11, skipping two characters from posGift; the text is not parsed as
                        // HTML in this path.
                        if (posGift > 0 && posOneFlower > posGift) {
                            SpannableString msp = new SpannableString(content);
                            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0bc1f0")),
                                    0, posGift, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0bc1f0")),
                                    posGift + 2, posOneFlower, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            richTextRenderer.setText(msp);
                            tag.contentText.requestLayout();
                            // Returning here skips the true-words step at the end, so its
                            // visibility and minimum width are applied first.
                            boolean isTrueWords = item.getType() == Types.TMsgType.EMsgTypeTrueWords.getValue();
                            tag.trueWordsText.setVisibility(isTrueWords ? View.VISIBLE : View.GONE);
                            tag.contentView.setMinimumWidth(isTrueWords ? DimensionUtil.dp2px(tag.contentView.getContext(), 180.0F) : 0);
                            return;
                        }
                    }
                    richTextRenderer.setText(new SpannableString(Html.fromHtml(item.getMsgText())));
                    tag.contentText.requestLayout();
                } else {
                    // Plain messages still go through the wrapper so its image and emoticon
                    // resolvers apply.
                    richTextRenderer.setText(new SpannableString(item.getMsgText()));
                    tag.contentText.requestLayout();
                }
            }

            // True-words messages show the title view and widen the bubble to at least 180 dp;
            // this runs for image and text rows alike, except on the early-returning gift path.
            if (item.getType() == Types.TMsgType.EMsgTypeTrueWords.getValue()) {
                tag.trueWordsText.setVisibility(View.VISIBLE);
                tag.contentView.setMinimumWidth(DimensionUtil.dp2px(tag.contentView.getContext(), 180.0F));
            } else {
                tag.trueWordsText.setVisibility(View.GONE);
                tag.contentView.setMinimumWidth(0);
            }
        }
    }

    /**
     * Returns one third of the screen width and the message_bitmap_row_height dimension, for
     * example 360 px wide on a 1080 px screen.
     */
    private Image.ImageData getImageSize(Context context) {
        int width = DimensionUtil.getScreenWidth(context) / 3;

        int height = context.getResources().getDimensionPixelOffset(R.dimen.message_bitmap_row_height);

        return new Image.ImageData(width, height);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head: {
                // A null tag means no sender uid was stored on this avatar, so the tap is ignored.
                Long uid = (Long) view.getTag(view.getId());
                if (uid == null) return;

                // Comparing the boxed uid with a long unboxes it. Owners and managers tapping
                // another user get the action dialog; anyone else, or a tap on one's own avatar,
                // goes straight to the person page.
                if (uid != NativeMapModel.myUid() && RoomModel.isRoomOwnerOrManager()) {
                    if (dialog == null) {
                        dialogItemClick = new DialogItemClickHandler();
                        dialog = new ActionDialog(view.getContext(), dialogItemClick);
                    }
                    // The handler is shared between taps, so its target is updated before each
                    // show.
                    dialogItemClick.targetUid = uid;
                    ArrayList<Long> uidList = new ArrayList<Long>(1);
                    uidList.add(uid);

                    if(callback == null) {
                        callback = new SendTextStatusCallback(this);
                    }
                    // The ban status arrives later; until then the dialog shows room_geting as a
                    // placeholder second item, which SendTextStatusCallback replaces.
                    SmallRoomPluginModel.sendGetTextStatusReq(uidList, callback);

                    ArrayList<Integer> items = new ArrayList<Integer>(2);
                    items.add(Integer.valueOf(R.string.room_look_info));
                    items.add(Integer.valueOf(R.string.room_geting));
                    dialog.show(items);
                } else {
                    lookPersonInfo(uid);
                }

                break;
            }
            default:
                break;
        }
    }

    private void lookPersonInfo(long targetUid) {
        Types.SRoomInfo currentRoomInfo = SmallRoomModel.getCurrentRoomInfo();
        // Falls back to vid 0 when there is no current room or the room has no room id.
        long currentRoomVid = (currentRoomInfo == null || currentRoomInfo.roomId == null ? 0 : currentRoomInfo.roomId.vid);
        PersonInfoActivity.start(context, targetUid, currentRoomVid);
    }

    /**
     * Holds the list type weakly so a pending request does not keep it alive, and only updates a
     * dialog that is still showing when the answer arrives.
     */
    private static class SendTextStatusCallback implements SmallRoomPluginModelCallback.SendGetTextStatusReqCallback {
        WeakReference<RoomChatListType> typeRef;
        public SendTextStatusCallback(RoomChatListType type) {
            typeRef = new WeakReference<RoomChatListType>(type);
        }

        @Override
        public void sendGetTextStatusReq(Types.TRoomResultType result, List<Types.SBanTextInfo> banTextStatusList) {
            if (result == Types.TRoomResultType.kRoomResultTypeOk) {
                RoomChatListType type = typeRef.get();
                if (type != null && type.dialog != null && type.dialog.isShowing()) {
                    ArrayList<Integer> items = new ArrayList<Integer>(2);
                    items.add(Integer.valueOf(R.string.room_look_info));
                    // Only the first entry is read, matching the single uid sent: a positive
                    // banSeconds means the user is muted, so the option becomes resuming text
                    // input, otherwise forbidding it; an empty list counts as not muted.
                    if (banTextStatusList.size() > 0 && banTextStatusList.get(0).banSeconds > 0) {
                        items.add(Integer.valueOf(R.string.room_resume_text_input));
                    } else {
                        items.add(Integer.valueOf(R.string.room_forbid_text_input));
                    }
                    type.dialog.refreshItem(items);
                }
            }
            // The callback unregisters itself after every answer, successful or not; onClick
            // passes the same object again with each new request.
            NativeMapModel.removeCallback(this);
        }
    }

    /**
     * Not static, because it calls lookPersonInfo and dismisses the outer dialog.
     */
    private class DialogItemClickHandler implements ActionDialog.OnDialogItemClick {

        long targetUid;

        @Override
        public void onDialogItemClick(int resId) {
            switch (resId) {
                case R.string.room_forbid_text_input:
                    // true forbids text input; room_resume_text_input sends false to lift the ban.
                    RoomModel.instance().sendSetTextPermissionReq(targetUid, true);
                    break;
                case R.string.room_look_info:
                    lookPersonInfo(targetUid);
                    break;
                case R.string.room_resume_text_input:
                    RoomModel.instance().sendSetTextPermissionReq(targetUid, false);
                    break;
                default:
                    break;
            }
            // The dialog closes after any item, including the room_geting placeholder, which sends
            // nothing.
            dialog.dismiss();
        }

    }
}
