/*
 * Pairs a noble grade id and display name with its icon resources; only toString is overridden, so
 * equality is by identity.
 */
package com.duowan.makefriends.common.provider.xunhuan.data

/**
 * 贵族配置信息
 */
class NobleGradeConfig(
        val gradeId : Int,                      //贵族id
        val gradeName : String,                 //贵族名字
        val imageResouce : NobleImageResource   //贵族图标
){

    override fun toString(): String {
        return "NobleGradeConfig(gradeId=$gradeId, gradeName='$gradeName', imageResouce=$imageResouce)"
    }


}
