/*
 * Binds CompereInfo entries to RecyclerView rows showing an avatar, a name, a description and a
 * live badge chosen by the user's sex. Each bind picks the description from the detail, the user's
 * motto or a default text, shortens long descriptions and nicknames with an ellipsis, and sets a
 * click handler. A click enters the room when the detail reports living; otherwise it opens the
 * jump URL or the person page. Every click then reports a statistics event keyed by the row
 * position.
 */
package com.duowan.makefriends.main.oldrooms.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.makefriends.R
import nativemap.java.Types.TSex
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.provider.room.IRoomProvider
import com.duowan.makefriends.common.provider.room.data.EnterRoomSource
import com.duowan.makefriends.common.provider.room.data.OtherType
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.person.PersonInfoActivity
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.util.Navigator
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.moduletransfer.Transfer
import shared.lib.core.framework.text.TextLengthUtil
import shared.lib.core.home.compere.model.CompereInfo
import com.duowan.makefriends.common.StatisticsLogic
import shared.lib.core.module.data.recommend.bean.CompereDetail

class CompereItemAdapter(private var items: List<CompereInfo>, private var context: Context) : RecyclerView.Adapter<CompereItemAdapter.CompereItemViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Position 0 maps to "1005" and positions 1 to 7 map to "1006" through "1012"; any later
     * position keeps "1005". For example, position 3 reports "1008".
     */
    private fun reportItemClick(position: Int) {
        var event = "1005"
        when (position) {
            1 -> event = "1006"
            2 -> event = "1007"
            3 -> event = "1008"
            4 -> event = "1009"
            5 -> event = "1010"
            6 -> event = "1011"
            7 -> event = "1012"
        }
        StatisticsLogic.getInstance().reportEvent(event)
    }

    override fun onBindViewHolder(holder: CompereItemViewHolder, position: Int) {
        // Detail and user info come from the same item. The view setup below runs only when user
        // info exists, but the click handler is set on every row.
        val topicInfo: CompereDetail? = items[position]?.getDetail()
        val userInfo: UserInfo? = items[position]?.getUserInfo()
        userInfo?.let {
            Images.with(context).loadPortrait(it.portrait).placeholder(R.drawable.topic_icon_default_male).into(holder.avatarView)
            // The hex literals exceed Int's range, so Kotlin types them as Long; toInt keeps the
            // low 32 bits as the ARGB color int the view takes.
            holder.avatarView.setBorderColor(if (it.sex == TSex.EMale) 0xFF3AB1FF.toInt() else 0xFFFF6161.toInt())
            holder.liveView.setImageResource(if (it.sex == TSex.EMale) com.duowan.xunhuan.R.drawable.icon_recommend_item_male else com.duowan.xunhuan.R.drawable.icon_recommend_item_female)
            holder.nameView.text = it.nickname

            // Priority is the detail's description, then the user's motto, then the detail's
            // default description.
            val motto: String = if (!FP.isEmpty(topicInfo!!.getDescription())) {
                topicInfo.getDescription()
            } else if (!FP.isEmpty(it.motto)) {
                it.motto
            } else {
                topicInfo.getDefaultDescription()
            }
            holder.descView.text = motto
            // When the first returned value reaches 28, the text is cut with substring end
            // invalidIndex + 1, so the character at that index is kept. For example, invalidIndex
            // 20 shows the first 21 characters plus "...".
            val lengthArray = TextLengthUtil.getLengthInfo(motto, 28)
            lengthArray?.let {
                val validLength = lengthArray[0]
                if (validLength >= 28) {
                    val invalidIndex = lengthArray[1]
                    motto?.let {
                        holder.descView.text = "${it.substring(0, invalidIndex + 1)}..."
                    }
                }
            }

            // Overrides the full nickname set above. A name longer than 8 characters is cut at the
            // index getCutIndex returns for 8, and "..." is appended.
            userInfo?.nickname?.let {
                if (it.length > 8) {
                    val nickNameLengthArray = TextLengthUtil.getCutIndex(userInfo.nickname, 8)
                    holder.nameView.text = "${it.substring(0, nickNameLengthArray)}..."
                }
            }
        }

        holder.itemView.setOnClickListener {
            // A living entry enters its room only when both a room id and user info exist; a
            // missing sid or ssid is sent as 0.
            if (topicInfo!!.isLiving()) {
                topicInfo?.let {
                    topicInfo.getRoomId()?.let {
                        userInfo?.let {
                            Transfer.getImpl(IRoomProvider::class.java).enterRoom(context, topicInfo.getRoomId()?.sid
                                    ?: 0L, topicInfo.getRoomId()?.ssid?:0L, userInfo?.portrait, EnterRoomSource.SOURCE_0, OtherType.SOURCE_45)
                        }

                    }
                }
            } else {
                // A non-living entry opens its jump URL when one is set, otherwise the person page
                // for its uid, with 0 when there is no uid.
                if (!FP.isEmpty(topicInfo?.getJumpUrl())) {
                    Navigator.navigateUrl(context, topicInfo?.getJumpUrl())
                } else {
                    PersonInfoActivity.launch(context, topicInfo?.getUid() ?: 0L)
                }
            }
            // This runs after whichever branch was taken, so every click is reported.
            reportItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompereItemViewHolder {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        val view = LayoutInflater.from(context).inflate(com.duowan.xunhuan.R.layout.layout_compere_item, parent, false)
        return CompereItemViewHolder(view)
    }

    /**
     * The holder looks up its four views once, so rebinding a recycled row skips further
     * findViewById calls.
     */
    class CompereItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: PersonCircleImageView = itemView.findViewById(com.duowan.xunhuan.R.id.iv_image)
        val nameView: TextView = itemView.findViewById(com.duowan.xunhuan.R.id.tv_name)
        val descView: TextView = itemView.findViewById(com.duowan.xunhuan.R.id.tv_desc)
        val liveView: ImageView = itemView.findViewById(com.duowan.xunhuan.R.id.iv_live)
    }
}
