/*
 * Holds the chat lines of a channel and renders each one as a single styled TextView. addMessage
 * turns a TextMessage into a NormalText, and addGiftMessage wraps gift info in a GiftText. Both
 * store the result in a LoopList created with the given capacity and then redraw the list. getView
 * only lets the stored ChannelText bind itself to the cell's TextView, so each subclass owns its
 * colour, text and tag. GiftText loads its icon asynchronously and uses the TextView tag to tell
 * whether a reused cell still shows it.
 */
package com.duowan.makefriends.engagement.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.makefriends.engagement.EngagementModel;
import com.duowan.makefriends.engagement.data.TextMessage;
import com.duowan.makefriends.framework.image.BitmapTarget;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.msg.bean.SmileFace;
import com.duowan.makefriends.util.SpanUtils;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import java.lang.ref.WeakReference;

import nativemap.java.Types;

public class TextAdapter extends BaseAdapter {

    private final LoopList<ChannelText> messages;
    private final Context context;

    public TextAdapter(Context context, int capacity) {
        messages = new LoopList<ChannelText>(null, capacity);
        this.context = context;
    }

    public void addMessage(TextMessage message) {
        messages.add(toChannelText(message));
        notifyDataSetChanged();
    }

    public void addGiftMessage(Types.SSendGiftInfo message) {
        messages.add(new GiftText(context, message));
        notifyDataSetChanged();
    }

    /**
     * Every message type, normal or not, yields a NormalText.
     */
    private ChannelText toChannelText(TextMessage message) {
        switch(message.type) {
            case EChannelTextNormal:
            default:
                return new NormalText(context, message);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null || view.getTag() == null) {
            view = createCellView(viewGroup.getContext());
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        ChannelText message = messages.get(i);
        message.bindView(holder.textView);

        return view;
    }

    private View createCellView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.engagement_chat_message_cell, null, false);
        ViewHolder holder = new ViewHolder();
        // The inflated layout's root is itself the TextView, so it is cast directly rather than
        // looked up by id.
        holder.textView = (TextView) view;
        view.setTag(holder);
        return view;
    }

    public abstract static class ChannelText {
        protected abstract void bindView(TextView view);
    }

    /**
     * Reads as prefix, gift id and suffix until the icon arrives; the gift-id characters are then
     * covered by an image span.
     */
    static class GiftText extends ChannelText {

        private SpannableString text;
        private WeakReference<TextView> targetView;

        public GiftText(final Context context, Types.SSendGiftInfo message) {
            // The icon is requested at twice this dimension wide and once high, a 2:1 box.
            int textIconScale = context.getResources().getDimensionPixelOffset(R.dimen.engagement_gift_text_icon_scale);
            final String prefix = context.getString(R.string.engagement_gift_message_prefix_format, message.senderName, message.receiverName);
            final String giftName = String.valueOf(message.giftId);
            String suffix = context.getString(R.string.engagement_gift_message_suffix_format, Long.valueOf(message.giftCount));
            text = new SpannableString(prefix + giftName + suffix);

            // The gift lookup may return null; staticIcon is then not read and the icon path stays
            // as initialised above.
            Types.PropInfo giftInfo = VLApplication.instance().getModel(EngagementModel.class).getGiftInfo(message.giftId);
            String giftIcon = "";
            if (giftInfo != null) {
                giftIcon = giftInfo.staticIcon;
            }

            Images.with(context).loadWithSize(giftIcon, textIconScale * 2, textIconScale)
                    .placeholder(R.drawable.person_gift_normal)
                    .getBitmap(new BitmapTarget() {
                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            // The span covers exactly the gift-id characters. With a 10-character
                            // prefix and gift id 23, it spans indices 10 to 12.
                            SpanUtils.setImageSpan(text, prefix.length(), prefix.length() + giftName.length(), context, bitmap);
                            // only refresh the view if it still shows this message
                            if (targetView != null) {
                                TextView view = targetView.get();
                                // Cells are reused, so the view is refreshed only while its tag
                                // still equals this message's text, meaning this GiftText was the
                                // last to bind it. NormalText clears the tag, which keeps a late
                                // icon from overwriting a normal line.
                                if (view != null && text.equals(view.getTag(R.id.engagement_chat_message_text))) {
                                    view.setText(text);
                                }
                            }
                        }
                    });
        }

        @Override
        protected void bindView(TextView view) {
            // Colour and tag are set on every bind because the cell may last have shown a
            // NormalText. The weak reference lets the icon callback reach the view without keeping
            // it alive.
            view.setTextColor(0xFFFD3152);
            view.setText(text);
            view.setTag(R.id.engagement_chat_message_text, text);
            targetView = new WeakReference<TextView>(view);
        }
    }

    static class NormalText extends ChannelText {

        /**
         * One span instance is shared by every NormalText and greys the "nickname: " part.
         */
        private static final Object nickSpan = new ForegroundColorSpan(0xFF777777);
        private Spannable text;

        public NormalText(Context context, TextMessage message) {
            // For nickname "Ann" the prefix is "Ann: ", so the grey span covers indices 0 to 5 and
            // the message body starts at index 5.
            String prefix = message.nickname + ": ";
            text = SmileFace.addSmileySpans(prefix + message.text, context);
            // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span takes the grey
            // colour and text inserted at its end does not.
            text.setSpan(nickSpan, 0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        @Override
        protected void bindView(TextView view) {
            view.setTextColor(0xFF1A1A1A);
            view.setText(text);
            // Clearing the tag makes any pending GiftText callback for this reused cell see a
            // mismatch and leave the text alone.
            view.setTag(R.id.engagement_chat_message_text, null);
        }
    }

    static class ViewHolder {
        TextView textView;
    }
}
