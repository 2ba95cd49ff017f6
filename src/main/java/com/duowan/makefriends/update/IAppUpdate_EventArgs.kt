/*
 * Holds a result code, the only property visible outside the class, plus private isPop and notice
 * values.
 */
package com.duowan.makefriends.update

/**
 *  检测更新事件
 */

class IAppUpdate_EventArgs(code: Int, isPop: Boolean?, notice: String?) {
    val code = code
    private val isPop: Boolean? = isPop
    private val notice: String? = notice
}
