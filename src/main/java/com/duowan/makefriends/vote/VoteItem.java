/*
 * Row view for a vote post in a list. It inflates item_vote and caches its children, and
 * setVoteItem fills them from a TopicUserInfo. setVoteItem passes the data to the options bar
 * layout, reads the title text back from it, builds the topic tags, and then shows either the
 * picture or, when there is no picture, a title whose first line is indented to leave room for the
 * first tag. The owner sets the praise, comment, message, picture and title clicks through the
 * setters. The picture's default click opens the topic detail for the last item set. Call
 * setTopicItemHeaderVisibility before setVoteItem, because header info is filled in only while the
 * header is visible.
 */
package com.duowan.makefriends.vote;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.util.TopicLikeUtils;
import com.duowan.makefriends.topic.widget.TopicItemHeader;
import com.duowan.makefriends.topic.widget.TopicItemTail;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class VoteItem extends RelativeLayout {

    private TopicItemHeader header;
    private TextView voteTitle;
    private ProgressBarsLayout optionsBars;
    public TextView praiseCount;
    private TopicItemTail tail;
    private TagView tagView;
    public ImageView praiseIcon;
    /**
     * The last item accepted by setVoteItem; null until then, which makes the default picture
     * click do nothing.
     */
    private TopicUserInfo userInfo;
    public ImageView likeAnimView;
    private LinearLayout tagContainer;
    private View headerDivider;
    private View footerDivider;
    private ImageView votePic;
    /**
     * Shown in place of the header whenever the header is hidden.
     */
    private View headerPlaceholderDiv;

    public VoteItem(Context context) {
        super(context);
        initViews(context);
    }

    public VoteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VoteItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.item_vote, this);
        header = (TopicItemHeader) findViewById(R.id.layout_topic_header);
        voteTitle = (TextView) findViewById(R.id.tv_vote_content);
        optionsBars = (ProgressBarsLayout) findViewById(R.id.pbl_options);
        tail = (TopicItemTail) findViewById(R.id.layout_topic_tail);
        tagContainer = (LinearLayout) findViewById(R.id.ll_tag_container);
        tagView = (TagView) findViewById(R.id.tag_label);
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // Turns the clicked library Tag back into a TopicUserInfo.Tag to open that tag's
                // page, using the context passed to the constructor.
                Navigator.INSTANCE.navigateToTopicTag(context, TopicUserInfo.Tag.fromTag(tag));
            }
        });
        likeAnimView = (ImageView) findViewById(R.id.iv_like_anim);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        praiseCount = (TextView) findViewById(R.id.tv_praise_count);
        headerDivider = findViewById(R.id.view_divider);
        footerDivider = findViewById(R.id.view_divider_bottom);
        headerPlaceholderDiv = findViewById(R.id.view_div);
        votePic = (ImageView) findViewById(R.id.iv_vote_pic);
        RelativeLayout.LayoutParams lp = (LayoutParams) votePic.getLayoutParams();
        // Picture height is the screen width minus twice rhythm_10. Example: a 1080px-wide screen
        // with rhythm_10 at 30px gives 1020px.
        lp.height = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.rhythm_10) * 2;
        votePic.setLayoutParams(lp);
        // Default picture click; setVotePicClickListener replaces it.
        votePic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    Navigator.INSTANCE.navigateToTopicDetail(getContext(), userInfo.feedId, userInfo, false);
                }
            }
        });
    }

    public void setHeaderDivVisibility(boolean visible) {
        if (visible) {
            headerDivider.setVisibility(VISIBLE);
        } else {
            headerDivider.setVisibility(GONE);
        }
    }

    public void setFooterDivVisibility(boolean visible) {
        if (visible) {
            footerDivider.setVisibility(VISIBLE);
        } else {
            footerDivider.setVisibility(GONE);
        }
    }

    public void setPraiseOnClickListener(OnClickListener listener) {
        // The praise, comment and message setters look up their targets by id inside the tail, so
        // the tail layout must contain those ids.
        tail.findViewById(R.id.ll_praise).setOnClickListener(listener);
    }

    public void setCommentClickListener(OnClickListener listener) {
        tail.findViewById(R.id.ll_comment).setOnClickListener(listener);
    }

    public void setVotePicClickListener(OnClickListener listener) {
        votePic.setOnClickListener(listener);
    }

    public void setVoteTitleTVClickListener(OnClickListener listener) {
        voteTitle.setOnClickListener(listener);
    }

    public void setMsgOrDelOnClickListener(OnClickListener listener) {
        tail.findViewById(R.id.ll_send_message).setOnClickListener(listener);
    }

    public void setTopicItemHeaderVisibility(boolean visible) {
        header.setVisibility(visible ? VISIBLE : GONE);
        // Exactly one of the header and its placeholder is visible at a time.
        headerPlaceholderDiv.setVisibility(visible ? GONE : VISIBLE);
    }

    private void initTags(TopicUserInfo info) {
        // A null or empty tag list hides the tag view and leaves its old tags in place.
        if (info.tag != null && info.tag.size() > 0) {
            tagView.setVisibility(VISIBLE);
            try {
                List<Tag> tags = new ArrayList<>();
                Tag tag;
                Drawable bgDrawable;
                for (TopicUserInfo.Tag infoTag : info.tag) {
                    // Tags with empty names are skipped, so the view can be visible while holding
                    // no tags.
                    if (StringUtils.isEmpty(infoTag.topicName)) continue;
                    String text = String.format("#%s#", infoTag.topicName);
                    tag = new Tag((int) infoTag.topicId, text, R.color.white);
                    bgDrawable = getResources().getDrawable(R.drawable.topic_label_bg);
                    // Each tag gets its own background drawable, tinted with the tag color made
                    // opaque by TopicLikeUtils.toOpaqueColor.
                    bgDrawable.setColorFilter(TopicLikeUtils.toOpaqueColor(infoTag.color), PorterDuff.Mode.SRC_IN);
                    tag.r = bgDrawable;
                    tags.add(tag);
                }
                tagView.setTags(tags);
            } catch (Exception e) {
                // If building fails, the view stays visible with whatever tags it had before.
                SLog.e("VoteItem", " initTag " + e);
            }
        } else {
            tagView.setVisibility(GONE);
        }
    }

    // Indents the first line of the title so it leaves room for the given tag text
    private void applyTitleIndent(String tagName) {
        if (voteTitle == null) return;
        int indent = 0;
        // An empty or blank name gives an indent of 0, which still reapplies the span and so
        // clears any earlier indent.
        if (!StringUtils.isEmpty(tagName) && !StringUtils.isBlankString(tagName)) {
            TextView tv = new TextView(getContext());
            // Width of the tag text measured with a default TextView paint, plus twice rhythm_2
            // plus rhythm_6. Example: 100px of text with rhythm_2 at 4px and rhythm_6 at 12px
            // gives 120px.
            indent = (int) tv.getPaint().measureText(tagName) + 2 * getResources().getDimensionPixelSize(R.dimen.rhythm_2) + getResources().getDimensionPixelSize(R.dimen.rhythm_6);
        }
        String origin = voteTitle.getText().toString();
        SpannableString span = new SpannableString(origin);
        if (!StringUtils.isEmpty(origin)) {
            // Indents only the first line: the second argument, 0, is the margin for the remaining
            // lines. An empty title is skipped because the span covers character 0 to 1.
            span.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        voteTitle.setText(span);
    }

    public void setVoteItem(TopicUserInfo item) {
        // Incomplete items are ignored, and the views keep what they showed before.
        if (item == null || item.vote() == null || item.voteResult() == null) {
            return;
        }
        this.userInfo = item;
        if (header.getVisibility() == VISIBLE) {
            // Header info is filled only while the header is visible, so hiding it first skips
            // this work.
            header.setHeaderInfo(userInfo);
        }
        optionsBars.setVoteInfo(item);
        // The title is read back from optionsBars, so it must come after setVoteInfo.
        voteTitle.setText(optionsBars.getVoteTitle());
        initTags(item);
        RelativeLayout.LayoutParams lp = (LayoutParams) tagContainer.getLayoutParams();
        // With no picture, the tag container sits closer to the content, and the title indent uses
        // the first tag in the same #name# form that initTags builds.
        if (TextUtils.isEmpty(item.pic)) {
            //没有图
            votePic.setVisibility(GONE);
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.rhythm_6);
            applyTitleIndent(item.tag != null && item.tag.size() > 0? String.format("#%s#", item.tag.get(0).topicName) : "");
        } else {
            // With a picture, the indent goes back to 0 and the container gets the larger
            // rhythm_14 margin.
            applyTitleIndent("");
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.rhythm_14);
            votePic.setVisibility(VISIBLE);
            Images.with(this).load(item.pic).placeholder(R.drawable.topic_list_image_loading).into(votePic);
        }
        // The params are set again so the changed top margin takes effect.
        tagContainer.setLayoutParams(lp);
        tail.setTopicTailInfo(item);
    }

}
