/*
 * Reuses VLTopicType's row for the detail page and then adjusts it. The parent update runs first
 * and sets its own listeners, and this update then replaces the comment listener and adds one for
 * the picture, so the order of the two calls matters.
 */
package com.duowan.makefriends.topic.widget;

import android.view.View;

import com.duowan.makefriends.photo.PhotoUtil;
import com.duowan.makefriends.topic.TopicInfoActivity;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.vl.VLListView;

/**
 * 图片动态详情类型
 */
public class VLTopicInfoType extends VLTopicType {

    /**
     * Detail-page row: the author stands in the title bar, so the row shows no header and no
     * bottom divider; the picture opens full size and the comment entry opens the input.
     */
    @Override
    public void onViewUpdate(final VLListView listView, int position, View itemView, final TopicUserInfo info, Object context) {
        // Must run before the listeners below, since the parent sets its own comment listener,
        // which would otherwise be left in place.
        super.onViewUpdate(listView, position, itemView, info, context);
        // The parent's early return does not end this method, so the null check is repeated here
        // before the cast.
        if (itemView == null || info == null) {
            return;
        }
        final TopicItem item = (TopicItem) itemView;

        item.hideHeader();
        item.hideBottomDivider();

        item.setTopicPicClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens info.pic, the feed's picture string, through PhotoUtil.
                PhotoUtil.showPhoto(listView.getContext(), false, info.pic);
            }
        });

        item.setCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside a TopicInfoActivity the tap does nothing.
                if (listView.getContext() instanceof TopicInfoActivity) {
                    ((TopicInfoActivity) listView.getContext()).onCommentInputClick();
                }
            }
        });
    }
}
