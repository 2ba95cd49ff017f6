/*
 * Shows recommended rooms in a RecyclerView, each row with a picture, owner avatar, title and
 * subtitle, and enters the room on tap. Callers fill the public items list and must notify the
 * adapter themselves, since nothing here does. onBindViewHolder reads room info, user info and tab
 * id from the item at the bound position. The click handler is throttled by the cool-down timer on
 * MainModel, writes the tab name and position into the static AppStatistics fields, then asks
 * IRoomProvider to enter the room and reports a click event.
 */
package com.duowan.makefriends.main.oldrooms.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.duowan.makefriends.common.provider.home.api.IHomeRoomTabApi
import com.duowan.makefriends.common.provider.room.IRoomProvider
import com.duowan.makefriends.common.provider.room.data.EnterRoomSource
import com.duowan.makefriends.common.provider.room.data.OtherType
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.framework.ui.widget.roundedimageview.RoundedImageView
import com.duowan.makefriends.main.MainModel
import com.duowan.xunhuan.R

import com.duowan.makefriends.common.StatisticsLogic
import lib.common.core.stat.AppStatistics
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.util.ToastUtil
import lib.common.core.ui.api.entity.ToastUtil
import com.duowan.makefriends.MakeFriendsApplication

class RecommendItemAdapter : RecyclerView.Adapter<RecommendItemAdapter.RecommendItemViewHolder>() {

    /**
     * Looks up the four views a row binds once per inflated row, so rebinding a recycled row does
     * no view lookups.
     */
    class RecommendItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<ConstraintLayout>(R.id.recommend_content)
        }

        val picture: RoundedImageView = itemView.findViewById(R.id.iv_room_pic_show)
        val ownerAvatar: PersonCircleImageView = itemView.findViewById(R.id.iv_room_owner)
        val title: TextView = itemView.findViewById(R.id.tv_room_title)
        val subTitle: TextView = itemView.findViewById(R.id.tv_room_sub_title)
    }

    /**
     * Fetched when the adapter is created and used only for its click cool-down timer.
     */
    private val mainModel = MakeFriendsApplication.instance().getModel(MainModel::class.java)
    /**
     * Backing data read directly by getItemCount and binding, so it must not change without
     * notifying the adapter.
     */
    val items = mutableListOf<ToastUtil>()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_recommend_item, parent, false)
        return RecommendItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecommendItemViewHolder, position: Int) {

        val item = items[position].getRoomInfo()
        val info = items[position].getUserInfo()
        val tabId = items[position].getTabId()
        holder.title.text = item.getTitle()
        holder.subTitle.text = item.getSubTitle()
        Images.with(holder.itemView).load(item.getPictureUrl()).into(holder.picture)
        // Without user info the avatar is cleared with resource 0, so a recycled row does not keep
        // the previous owner's portrait.
        if (info == null) {
            holder.ownerAvatar.setImageResource(0)
        } else {
            Images.with(holder.itemView).loadPortrait(info.portrait).placeholder(com.duowan.makefriends.R.drawable.topic_icon_default_male).into(holder.ownerAvatar)
        }

        holder.itemView.setOnClickListener {
            // Ignore clicks that come too soon after the previous one
            if (mainModel.clickColdTimer.isCooling()) {
                ToastUtil.show(R.string.room_lure_record_too_freq)
                return@setOnClickListener
            }
            // If no tab matches tabId, room is null and tabName is set to null.
            val room = Transfer.getImpl(IHomeRoomTabApi::class.java).getRoomTab(tabId)
            AppStatistics.tabName = room?.getName()
            AppStatistics.position = position
            // sid and ssid together identify the room; the picture URL and fixed source constants
            // go along with them.
            Transfer.getImpl(IRoomProvider::class.java).enterRoom(holder.itemView.context,item.getRoomId().sid, item.getRoomId().ssid, item.getPictureUrl(), EnterRoomSource.SOURCE_7, OtherType.SOURCE_43)
            StatisticsLogic.getInstance().reportEvent("click_page_pic")
        }
    }
}
