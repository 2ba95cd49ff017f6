/*
 * Hands out a recorder and a player as properties, and ChannelImpl, the class that serves
 * IChannel, serves this API too.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.api

import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecord
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecordPlayer
import com.zallanex.hub.IHub

/**
 * Voice clips outside a channel: recording one and playing it back.
 */
interface IAudioEx : IHub {

    val audioRecord: IAudioRecord

    val audioRecordPlayer: IAudioRecordPlayer
}
