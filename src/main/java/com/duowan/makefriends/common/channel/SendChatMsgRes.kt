/*
 * Wraps the reason code returned in response to sending a chat message. The companion keeps the
 * known reason codes and the response property keys as constants.
 */
package com.duowan.makefriends.common.channel

data class SendChatMsgRes(val reason:Int) {

    companion object {

        //上行发言响应
        const val PASS = 0
        /**
         * PASS (0) is the accepted case; the other values name limits such as blacklists, muting,
         * text length, request frequency and filtering. The numbering has no constant for 22 or
         * 33.
         */
        const val GLOBAL_BLACK_LIST = 1
        const val TID_NOT_FOUND = 2
        const val SID_NOT_FOUND = 3
        const val USER_NOT_EXIST = 4
        const val CHAN_DISABLE_TEXT = 5
        const val USR_DISABLE_TEXT = 6
        const val VISITOR_DISALBE_TEXT = 7
        const val ACCESS_TIME_LIMIT = 8
        const val INTERVAL_TIME_LIMIT = 9
        const val BIND_PHONE_LIMIT = 10
        const val TEXT_COUNTER_LIMITED = 11
        const val FILTER_LIMITED = 12
        const val CHAN_TIMEOUT = 13          // Text禁言状态
        const val ROLE_TIMEOUT = 14          // 角色禁言状态
        const val ONLINE_TIMEOUT = 15        // 在线禁言状态
        const val DISABLE_TIMEOUT = 16       // 文字禁言(单人)状态
        const val ANONYMOUS_UID = 17         // 匿名用户，uid不合法
        const val REQ_LIMITED = 18           // 请求频率限制
        const val TEXT_MAX_LONG_LIMITED = 19 //text超出最大长度限制
        const val TEXT_LENGTH_LIMITED = 20   //text超出配置的长度限制
        const val TICKET_OR_URL_LIMITED = 21 //ticket 或者 url限制
        const val REN_PIN_LIMITED = 23       // 刷屏
        const val REN_BAN_TIME_SEC = 24      // 刷屏封禁
        const val POLICE_LIMITED = 25        // 民警号发言限制
        const val VIP_EXPRESSION_TOO_MUCH_LIMITED = 26       // VIP表情或截图太多
        const val TICKET_TOO_MUCH = 27       // 表情或截图太多
        const val SPECIFIC_TICKET_TOO_MUCH = 28       // 某个类型的表情或截图太多
        const val TICK_LIMITED = 29          // 发言条数或字节数限制
        const val URL_LIMITED = 30           // url 限制
        const val NORNAL_TEXT_INTERVAL_LIMITED = 31        // 普通文字限制时间
        const val MANAGER_TEXT_INTERVAL_LIMITED = 32       // 管理员上行文字间隔
        const val RENPIN_UNIFY_RES = 34      // 多级刷屏用户,只返回仔统一刷屏


        //属性
        const val PROP_ACCESS_WAITING_TIME  = 1
        /**
         * These property keys reuse the numbers 1 to 5, so a value's meaning depends on whether it
         * is read as a reason or as a property key.
         */
        const val PROP_INTERVAL_LEFT_TIME  = 2
        const val PROP_TEXT_LIMIT_LENGTH = 3
        const val PROP_FILTER_LIMIT_REASON = 4
        const val PROP_GLOBAL_FILTER_RESCODE = 5


        const val UINFO_INVALID_STR = ""
    }
}
