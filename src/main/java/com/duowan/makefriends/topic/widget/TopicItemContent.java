/*
 * Renders a topic's body: the picture, the text drawn in a color pair chosen from the item with
 * its size stepped by length, and a row of clickable #name# tags. A tag tap converts the Tag back
 * into a TopicUserInfo.Tag and opens the topic list for it. setTopicContent does nothing for a
 * null item, so the previous contents remain.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.util.TopicLikeUtils;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class TopicItemContent extends RelativeLayout{

    private ImageView topicImage;
    private StrokeTextView descText;
    private TagView tagView;

    public TopicItemContent(Context context) {
        super(context);
        init(context);
    }

    public TopicItemContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicItemContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(final Context context) {
        inflate(context, R.layout.topic_item_content, this);

        topicImage = (ImageView) findViewById(R.id.iv_topic);
        descText = (StrokeTextView) findViewById(R.id.tv_topic_des);
        tagView = (TagView) findViewById(R.id.tag_label);
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag,int pos) {
                Navigator.INSTANCE.toTagTopics(context, TopicUserInfo.Tag.fromTag(tag));
            }
        });

        int margin = getResources().getDimensionPixelSize(R.dimen.rhythm_10);
        LayoutParams params = (LayoutParams) topicImage.getLayoutParams();
        // The image height is the screen width minus rhythm_10 on each side; a 1080px screen with
        // a 30px margin gives 1020px. Only the height is changed here.
        params.height = context.getResources().getDisplayMetrics().widthPixels - margin * 2;
        topicImage.setLayoutParams(params);
    }


    public void setTopicContent(TopicUserInfo info) {
        if(info != null) {
            Images.with(this).load(info.pic)
                    .placeholder(R.drawable.topic_list_image_loading).into(topicImage);
            // blackColor selects the black-first color pair for setColors; otherwise the
            // white-first pair is used.
            if(info.blackColor()) {
                descText.setColors(getResources().getColor(R.color.black),getResources().getColor(R.color.white));
            }else {
                descText.setColors(getResources().getColor(R.color.white),getResources().getColor(R.color.black));
            }
            descText.setText(info.content);
            // Sizes are in sp and step down with length: under 40 characters gives 28, 40 to 79
            // gives 25, and 80 or more gives 22, so 50 characters gives 25.
            if (info.content.length() < 40) {
                descText.setTextSize(28);
            } else if (info.content.length() < 80) {
                descText.setTextSize(25);
            } else {
                descText.setTextSize(22);
            }

            // A null or empty tag list hides the tag row. Otherwise the row is shown, even if
            // every tag is skipped for having an empty name.
            if(info.tag != null && info.tag.size() > 0) {
                tagView.setVisibility(VISIBLE);
                try {
                    List<Tag> tags = new ArrayList<Tag>();
                    for(TopicUserInfo.Tag tag : info.tag) {
                        if(!StringUtils.isEmpty(tag.topicName)) {
                            String tagText = String.format("#%s#",tag.topicName);
                            // The topic id is narrowed to int for the Tag. The background drawable
                            // is tinted with the color returned by TopicLikeUtils.toOpaqueColor,
                            // and SRC_IN keeps the drawable's shape while replacing its color.
                            Tag t = new Tag((int) tag.topicId,tagText,R.color.white);
                            Drawable drawable = getResources().getDrawable(R.drawable.topic_label_bg);
                            drawable.setColorFilter(TopicLikeUtils.toOpaqueColor(tag.color), PorterDuff.Mode.SRC_IN);
                            t.r = drawable;
                            tags.add(t);
                        }
                    }
                    tagView.setTags(tags);
                }catch (Exception e) {
                    SLog.e("TopicItemContent"," setTopicContent "+e);
                }
            }else {
                tagView.setVisibility(GONE);
            }

        }
    }
}
