/*
 * Carries the fields of a log-upload request and renders them as a JSON object string; create
 * fills token and uid from the registered ILogin implementation.
 */
package com.duowan.makefriends.log.api

import android.support.annotation.Keep

import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.moduletransfer.Transfer

@Keep
data class UploadRequestData(
        val token: String,
        val uid: Long,
        val uploadiD: String,
        val logUrl: String,
        val app: String) {

    override fun toString(): String {
        // Keys are snake_case, for example upload_id, and uid is written unquoted as a number.
        return "{\"token\":\"$token\",\"uid\":$uid,\"upload_id\":\"$uploadiD\",\"log_url\":\"$logUrl\",\"app\":\"$app\"}"
    }

    companion object {
        /**
         * The app field is always "xunhuan".
         */
        fun create(uploadId: String, logsUrl: String): UploadRequestData {
            return UploadRequestData(Transfer.getImpl(ILogin::class.java).webToken,
                    Transfer.getImpl(ILogin::class.java).myUid, uploadId, logsUrl, "xunhuan")
        }
    }
}
