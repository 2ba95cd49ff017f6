/*
 * Maps integer compute status codes to enum constants through fromStatus, which checks every
 * constant in declaration order.
 */
package com.duowan.makefriends.singroom.lannovo.data

enum class SRESongComputeStatus(val status: Int) {
    /**
     * 上传、计算成功
     */
    SONG_COMPUTE_SUCCESS(1),

    /**
     * 上传、计算失败
     */
    SONG_COMPUTE_FAIL(2),

    /**
     * 都没上传
     */
    SONG_COMPUTE_ALL_FAIL(3)
    ;

    companion object{

        fun fromStatus(status: Int): SRESongComputeStatus {
            for (value in values()) {
                if (value.status == status){
                    return value
                }
            }
            // Unknown codes, such as 0 or 7, fall back to SONG_COMPUTE_ALL_FAIL.
            return SONG_COMPUTE_ALL_FAIL
        }

    }
}
