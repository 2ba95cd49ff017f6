/*
 * Feeds a sing room's chat list. Incoming channel text, flower gifts and local notices become list
 * items posted to messages, and send failures become string resource ids in tipResId. onCreate
 * must run first, since it registers with Transfer and fetches the IChannel that sendText uses.
 * Text and flower events resolve user profiles inside viewModelScope coroutines, so their items
 * appear only after those lookups return.
 */
package com.duowan.makefriends.singroom.chat.viewmodel

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.provider.flower.IFlowerAbout
import com.duowan.makefriends.common.provider.flower.data.RoomSendFlowerInfo
import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel
import com.duowan.makefriends.common.provider.sdkmiddleware.callback.ChannelCallbacks
import com.duowan.makefriends.common.provider.sdkmiddleware.data.ChannelChatTextMessage
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.chat.data.ChatData
import com.duowan.makefriends.singroom.chat.data.SendFlowerData
import com.duowan.makefriends.singroom.chat.data.SimpleTextData
import com.zallanex.diffadapter.data.BaseMutableData
import kotlinx.coroutines.launch
import net.telrira.lib.viewModelScope

class ChatViewModel : BaseViewModel(), ChannelCallbacks.ChannelChatText, ChannelCallbacks.ChatSendTextRes {

    /**
     * Set only in onCreate; because the property is lateinit, calling sendText before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var channelImpl: IChannel

    /**
     * One stream carries every kind of chat item, so observers receive ChatData, SimpleTextData or
     * SendFlowerData through the shared BaseMutableData type.
     */
    val messages = SafeLiveData<BaseMutableData<*>>()
    val tipResId = SafeLiveData<Int>()
    val sendResult = SafeLiveData<Int>()

    override fun onCreate() {
        Transfer.register(this)
        channelImpl = Transfer.getImpl(IChannel::class.java)
    }

    fun sendText(text: String) {
        channelImpl.sendChannelText(channelImpl.sid, channelImpl.ssid, text, null)
    }

    /**
     * Each incoming message gets its own coroutine, so when profile lookups finish out of order,
     * items are posted in lookup completion order rather than arrival order.
     */
    private fun handleChannelChatText(message: ChannelChatTextMessage) {
        this.viewModelScope().launch {
            val personalDataImpl = Transfer.getImpl(IPersonal::class.java)
            val internalUserInfo = personalDataImpl.getUserInfoAwait(message.uid)
            // A missing profile still yields a ChatData item, with an empty portrait and nickname.
            val portrait = internalUserInfo?.portrait ?: ""
            val nickName = internalUserInfo?.nickname ?: ""
            val chatData = ChatData(message.uid, portrait, nickName, message.text)
            messages.postValue(chatData)
        }
    }

    fun postSimpleText(text: String) {
        messages.postValue(SimpleTextData(text))
    }

    fun pushSendFlowerText(info: RoomSendFlowerInfo) {
        this.viewModelScope().launch {
            val personalDataImpl = Transfer.getImpl(IPersonal::class.java)
            // A null sender or receiver uid falls back to 0L before lookup, and a failed lookup
            // shows up as an empty nickname.
            val from = personalDataImpl.getUserInfoAwait(info.senderUid ?: 0L)
            val receiver = Transfer.getImpl(IPersonal::class.java).getUserInfoAwait(info.receiverUid ?: 0L)
            val flowerInfoImpl = Transfer.getImpl(IFlowerAbout::class.java)
            // The flower name is looked up by the sender's uid, and a fixed default name is used
            // when that lookup returns null.
            val flowerInfo = flowerInfoImpl.getFlowerInfo(info.senderUid ?: 0L)

            val flower = flowerInfo?.name ?: "玫瑰"
            // Because bigFlower is nullable, only an explicit true selects the big-flower string;
            // null counts as a normal flower.
            val messageId = if (info.bigFlower == true) {
                R.string.room_send_big_flower_to
            } else {
                R.string.room_send_flower_to
            }

            // The format arguments are, in order, the sender nickname, the receiver nickname and
            // the flower name.
            val content = AppContext.getApplicationContext().getString(messageId, from?.nickname ?: "", receiver?.nickname ?: "", flower)
            messages.postValue(SendFlowerData(content))
        }
    }

    fun sendTextWithCount(count: Int, text: String) {
        sendText(text)
        // Set as soon as sendText returns, independent of any failure later delivered through
        // reason.
        sendResult.value = count
    }

    /**
     * Maps a send-failure code to a tip string id, and some codes share one tip. For example, 14
     * gives the common timeout tip, 19 and 20 both give the length-limit tip, and an unlisted code
     * such as 18 falls to the generic failure tip.
     */
    override fun reason(errorReason: Int) {
        tipResId.value = when (errorReason) {
            2 -> {
                R.string.sing_str_chat_tid_not_found_tip
            }
            3 -> {
                R.string.sing_str_chat_sid_not_found_tip
            }
            5 -> {
                R.string.sing_str_chat_chan_disable_text_tip
            }
            6 -> {
                R.string.sing_str_chat_usr_disable_text_tip
            }
            7 -> {
                R.string.sing_str_chat_visitor_disalbe_text_tip
            }
            9 -> {
                R.string.sing_str_chat_interval_time_limit_tip
            }
            10 -> {
                R.string.sing_str_chat_bind_phone_limit_tip
            }
            11 -> {
                R.string.sing_str_chat_text_counter_limited_tip
            }
            12 -> {
                R.string.sing_str_chat_filter_limited_tip
            }
            13,
            14,
            15,
            16 -> {
                R.string.sing_str_caht_timeout_tip_common
            }
            19,
            20 -> {
                R.string.sing_str_chat_text_max_long_limited_tip
            }
            21 -> {
                R.string.sing_str_chat_chan_forbid_ticket_url
            }
            23 -> {
                R.string.sing_str_chat_character_value
            }
            25 -> {
                R.string.sing_str_police_limited
            }
            26 -> {
                R.string.sing_str_vip_expression_too_much_limit
            }
            27 -> {
                R.string.sing_str_ticket_too_much
            }
            28 -> {
                R.string.sing_str_specific_ticket_too_much
            }
            29 -> {
                R.string.sing_str_chat_chan_forbid_ticket
            }
            30 -> {
                R.string.sing_str_chat_chan_forbid_url
            }
            31 -> {
                R.string.sing_str_chat_normal_text_interval_limited_tip
            }
            32 -> {
                R.string.sing_str_chat_manager_text_interval_limited_tip
            }
            else -> {
                R.string.sing_str_chat_failed_common
            }
        }
    }

    /**
     * Only forwards the event; the profile lookup and posting happen in handleChannelChatText.
     */
    override fun onChannelChatText(evt: ChannelChatTextMessage) {
        handleChannelChatText(evt)
    }
}
