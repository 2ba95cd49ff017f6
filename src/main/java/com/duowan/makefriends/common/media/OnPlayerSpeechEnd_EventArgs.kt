/*
 * Empty event payload sent to OnPlayerSpeechEnd observers when playback reaches its maximum time.
 */
package com.duowan.makefriends.common.media

class OnPlayerSpeechEnd_EventArgs
