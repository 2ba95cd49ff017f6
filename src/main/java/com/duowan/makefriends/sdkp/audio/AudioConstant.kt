/*
 * Declares an empty AudioConstant singleton in the audio package.
 */
package com.duowan.makefriends.sdkp.audio

object AudioConstant
