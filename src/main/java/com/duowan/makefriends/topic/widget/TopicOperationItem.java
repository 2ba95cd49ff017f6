/*
 * Implements a card that promotes one topic. It shows a "#name#" label, the topic text and the
 * topic picture, which is loaded asynchronously and set as the rounded-corner background of the
 * operation area. Two buttons browse the topic's feeds or publish a feed into it, and both use the
 * topic stored by setTopicItem. Publishing while logged in anonymously goes to login instead. In
 * the picture callback, the bitmap is copied and rounded; out-of-memory errors and other
 * exceptions are logged and the existing background is left in place.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.image.BitmapTarget;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.data.Topic;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

public class TopicOperationItem extends LinearLayout {
    private TextView labelText;
    private TextView topicText;
    private View operationLayout;

    /**
     * Null until setTopicItem is given a non-null topic; both button handlers check this.
     */
    private Topic topic;
    public TopicOperationItem(Context context) {
        super(context);
        initView(context);
    }

    public TopicOperationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicOperationItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.topic_item_operation, this);

        labelText = (TextView) findViewById(R.id.tv_label);
        topicText = (TextView)findViewById(R.id.tv_topic);
        operationLayout = findViewById(R.id.ll_operation);

        findViewById(R.id.btn_join_topic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topic != null){
                    // The statistics event is reported before navigating. The Tag carries the
                    // topic's id, name and colour.
                    StatisticsLogic.getInstance().reportEvent("v2.2_SeeTopic_Dongtai");
                    TopicUserInfo.Tag tag = new TopicUserInfo.Tag();
                    tag.topicId = topic.topicId;
                    tag.topicName = topic.topicName;
                    tag.color = topic.color;
                    Navigator.INSTANCE.toTopicFeeds(context, tag);
                }
            }
        });

        findViewById(R.id.btn_put_feed).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous-login check comes before the topic check, so an anonymous user is
                // sent to login even when no topic is set.
                if(VLApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS){
                    Navigator.INSTANCE.toLogin(v.getContext());
                }else{
                    if(topic != null){
                        StatisticsLogic.getInstance().reportEvent("v2.2_SayTopic_Dongtai");
                        TopicUserInfo.Tag tag = new TopicUserInfo.Tag();
                        tag.topicId = topic.topicId;
                        tag.topicName = topic.topicName;
                        tag.color = topic.color;
                        Navigator.INSTANCE.toPublishFeed(context, tag);
                    }
                }
            }
        });
    }

    public void setTopicItem(Topic topic) {

        // A null topic is ignored, leaving the previous topic, texts and background in place.
        if(topic != null){
            this.topic = topic;
            // For example, a topicName of "music" is shown as "#music#".
            labelText.setText(String.format("#%s#", topic.topicName));
            topicText.setText(topic.topicContent);
            Images.with(this).load(topic.topicPic).getBitmap(new BitmapTarget() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    if(resource != null) {
                        try {
                            // The loaded bitmap is copied as a mutable ARGB_4444 bitmap and
                            // rounded with a radius of 10 px on both axes.
                            Bitmap bitmap1 = roundCorners(resource.copy(Bitmap.Config.ARGB_4444, true), 10);
                            if(bitmap1 != null) {
                                BitmapDrawable background = new BitmapDrawable(bitmap1);
                                // The rounded bitmap replaces whatever background the operation
                                // area had.
                                operationLayout.setBackgroundDrawable(background);
                            }
                        } catch (OutOfMemoryError error) {
                            SLog.e("topicOperationItem", "oom");
                        } catch (Exception e) {
                            SLog.e("topicOperationItem","exception");
                        }
                    }
                }
            });
        }
    }


    /**
     * Draws a rounded-rectangle mask into a new ARGB_8888 bitmap of the same size, then draws the
     * source with SRC_IN so only pixels inside the mask remain and the corners become transparent.
     * A null input returns null. An OutOfMemoryError inside createBitmap also leaves output null,
     * which the caller checks.
     */
    private Bitmap roundCorners(Bitmap bitmap, int pixel) {
        Bitmap output = null;
        if (bitmap == null) {
            return output;
        }
        Paint paint = new Paint();
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
            if (output == null) {
                return null;
            }

            final Canvas canvas = new Canvas(output);

            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // The new canvas is cleared to fully transparent before the mask is drawn.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, pixel, pixel, paint);

            // SRC_IN keeps source pixels only where the mask already has alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The source and destination rects are both the full bitmap, so there is no scaling.
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }catch (OutOfMemoryError e) {
            SLog.e("TopicOperationItem", "OutOfMemoryError");
        }

        return output;
    }


}
