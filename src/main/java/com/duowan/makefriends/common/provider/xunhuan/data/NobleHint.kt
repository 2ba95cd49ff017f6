/*
 * Carries a noble hint's type code and display text, with a readable toString.
 */
package com.duowan.makefriends.common.provider.xunhuan.data

/**
 * 贵族提示显示内容
 */
class NobleHint(
        val type : Int,
        val text : String
) {

    override fun toString(): String {
        return "NobleHint(type=$type, text='$text')"
    }
}
