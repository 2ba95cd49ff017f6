/*
 * Holds only the listener contract, and every callback gets back the keyId and url of its play, so
 * one listener can follow several plays at once.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.api

/**
 * Plays a media file by url, downloading it first; its listener hears each step, keyed by the
 * caller's id.
 */
interface IMediaPlayController {

    interface StateListener {
        fun onCheckNetWorkError(keyId: Long, url: String)

        fun onDownloadOutAutoPlayMaxWaitTime(keyId: Long, url: String)

        fun onError(keyId: Long, url: String)

        fun onStartDownload(keyId: Long, url: String)

        fun onStartPlay(keyId: Long, url: String)

        /**
         * isPlayFinish tells a play that ran to its end from other stops.
         */
        fun onStopPlay(keyId: Long, url: String, isPlayFinish: Boolean)
    }
}
