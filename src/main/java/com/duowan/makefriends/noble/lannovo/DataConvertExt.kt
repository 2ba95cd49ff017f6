/*
 * Extension functions that turn protocol messages into the app's noble data classes, filling
 * missing strings with the empty string.
 */
package com.duowan.makefriends.noble.lannovo

import com.duowan.makefriends.common.protocol.nano.XhNoble
import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeBroadcast
import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeInfo
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGrade
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGradeChgType
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGradeConfig
import com.duowan.makefriends.common.provider.xunhuan.data.NobleHint
import com.duowan.makefriends.common.provider.xunhuan.data.NobleImageResource
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo

/**贵族信息*/
fun XhNoble.NobleInfo.toNobleInfo(uid: Long): NobleInfo {
    // The third argument is true exactly when endTime is non-zero, and startTime is narrowed with
    // toInt.
    return NobleInfo(NobleGrade.fromValue(grade), startTime.toInt(), endTime != 0L, name ?: "", uid)
}

/**贵族段位升降通知*/
fun XhNoble.NobleChangeInfo.toNobleChangeInfo(uid: Long): NobleChangeInfo {
    // A missing from or to stays null; both ends are converted with the same uid.
    return NobleChangeInfo(from?.toNobleInfo(uid), to?.toNobleInfo(uid), NobleGradeChgType.fromValue(changeType))
}

/**贵族特权入口提示点*/
fun XhNoble.Hint.toNobleHint(): NobleHint {
    return NobleHint(flag, title ?: "")
}

/**贵族等级图标资源*/
fun XhNoble.ImageResource.toNobleImageResource(): NobleImageResource {
    return NobleImageResource(url ?: "", sourceName ?: "", md5 ?: "")
}

/**贵族等级配置*/
fun XhNoble.GradeConfig.toNobleGradeConfig(): NobleGradeConfig {
    // Throws NullPointerException when the config has no image resource.
    return NobleGradeConfig(openPrice.toInt(), nxtGrade ?: "", imageResouce!!.toNobleImageResource())
}

/**贵族升降广播数据*/
fun XhNoble.NobleChangeBroadcast.toNobleChangeBroadcast(): NobleChangeBroadcast {
    // The uid is the broadcast's own, so the info belongs to the user named in the broadcast; a
    // missing nobleInfo throws NullPointerException.
    return NobleChangeBroadcast(nobleInfo!!.toNobleInfo(uid))
}
