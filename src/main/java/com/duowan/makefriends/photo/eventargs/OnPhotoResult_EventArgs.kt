/*
 * Holds the result code and optional Intent from a photo result, exposed through getters.
 */
package com.duowan.makefriends.photo.eventargs

import android.content.Intent

class OnPhotoResult_EventArgs(private val resultCode: Int, private val data: Intent?) {
    fun getResultCode(): Int = resultCode
    fun getData(): Intent? = data
}
