/*
 * Observers implement the nested interface to hear when a voice clip finishes, together with its
 * event arguments.
 */
package com.duowan.makefriends.common.media

/**
 * What MediaSdkAdapter reports to its observers (Transfer.register).
 */
interface IMediaCallbacks {

    interface OnPlayerSpeechEnd {
        /**
         * The voice clip played to its end.
         */
        fun onPlayerSpeechEnd(eventArgs: OnPlayerSpeechEnd_EventArgs)
    }
}
