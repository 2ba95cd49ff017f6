/*
 * Declares a callback that receives the result of looking up a uid from an IM id.
 */
package com.duowan.makefriends.callback

interface IUserProtocalCallBack {

    interface IUserRelation {
        fun onSendQueryUidByImid(imId: Long, uid: Long, result: Int)
    }
}
