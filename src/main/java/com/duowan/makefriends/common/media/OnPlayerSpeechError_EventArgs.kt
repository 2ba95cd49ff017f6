/*
 * Empty event argument type with no fields; only its type carries meaning.
 */
package com.duowan.makefriends.common.media

class OnPlayerSpeechError_EventArgs
