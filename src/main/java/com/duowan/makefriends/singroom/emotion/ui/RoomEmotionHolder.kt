/*
 * Binds one emotion in the picker grid: its icon from a URL built from the config, and its Chinese
 * name.
 */
package com.duowan.makefriends.singroom.emotion.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.makefriends.common.provider.INoProGuard
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.kt.bindView
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.emotion.IRoomEmotion
import com.duowan.makefriends.singroom.emotion.helper.EmotionUtil
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

class RoomEmotionHolder(itemView: View, diffAdapter: DiffAdapter) : BaseDiffViewHolder<RoomEmotionUIData>(itemView, diffAdapter), INoProGuard {

    /**
     * This returns the same layout id as RoomEmotionUIData.getItemViewId, so data and holder agree
     * on the item type.
     */
    override fun getItemViewId(): Int {
        return RoomEmotionUIData.getItemId()
    }

    override fun updateItem(data: RoomEmotionUIData, position: Int) {
        // The icon URL is built from the config and its iconImageIndex, which is converted to Int.
        Images.with(attachedFragment).load(EmotionUtil.getEmotionImageUrl(data.emotionConfig, data.emotionConfig.iconImageIndex.toInt()))
                .into(mEmotionIcon);
        mEmotionName.text = data.emotionConfig.cnname;
        // A tap sends the emotion id to the hub first, then hides the picker. If the holder has no
        // attached fragment or manager, the emotion is still sent but the picker stays open.
        itemView.setOnClickListener {
            Transfer.getHub(IRoomEmotion::class.java).useEmotion(data.emotionConfig.emotionId)
            var fragment = attachedFragment
            if (fragment != null) {
                val fm = fragment.fragmentManager
                if (fm != null) {
                    // The picker is found by its tag in the attached fragment's manager. The
                    // manager must be the one the picker was added to.
                    EmotionPagerFragment.showEmotionPager(fm, false)
                }
            }
        }
    }

    /**
     * The views are resolved through bindView from the item view.
     */
    private val mEmotionIcon : ImageView by bindView(R.id.room_emotion_icon)

    private val mEmotionName : TextView by bindView(R.id.tv_emotion)
}
