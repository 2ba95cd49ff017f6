/*
 * Describes one user's noble grade and icons, answers icon lookups, and runs a once-per-place
 * display check. imageResource is assigned after construction; getIconUrl and matchesIconUrl
 * return null or false while it is unset. observe keeps its own list of parent-view/room keys per
 * instance, so only the first call for a key returns false.
 */
package com.duowan.makefriends.common.provider.xunhuan.data

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.duowan.makefriends.framework.slog.SLog

/**
 * 贵族信息
 * */
class NobleInfo(
        var grade : NobleGrade,                           //对应贵族等级id
        var level : Int,                                 //贵族当前等级
        var singleLevel : Boolean,                        //是否是单一等级贵族
        var gradeName : String,                           //对应贵族等级名字
        val uid : Long
) {
    var imageResource : NobleImageResource? = null       //对应贵族icon
    /**
     * Keys of the form "<parent view id>:<room id>" already seen by observe; entries are only
     * added, never removed.
     */
    private val observers = ArrayList<String>()

    override fun toString(): String {
        return "NobleInfo(grade=$grade, level=$level, singleLevel=$singleLevel, gradeName='$gradeName', uid=$uid, imageResouce=$imageResource)"
    }

    /*贵族红点规则
    * 1、本次进入房间没有被展示过，可以再次展示
    * */
    fun observe(userRoomId : Long, viewParent: ViewParent) : Boolean{
        // userRoomId 为空或展示过，则返回
        if (userRoomId != 0L) {
            //如果观察者不包含相关房间和载体则保存
            val id=getParentViewId(viewParent).toString() + ":" + userRoomId
            // Example: a parent with id 0 whose first child with a positive id is 7, in room 100,
            // gives "7:100"; the first call records it and returns false, and a repeat returns
            // true. Room 0 skips recording and returns true.
            if (observers.contains(id).not()){
                SLog.debug("NobleInfohasObservers",id)
                observers.add(id)
                return false
            }
        }
        return true
    }

    private fun getParentViewId(viewParent: ViewParent?):Int{
        when {
            viewParent==null -> return -1
            viewParent is ViewGroup -> {
                return when {
                    viewParent.id > 0 -> viewParent.id
                    // Falls back to the first child with a positive id; parents with no usable id
                    // all map to -1, so they share one key per room.
                    viewParent.childCount>0-> {
                        for (i in 0  until viewParent.childCount ) {
                            val childAt: View = viewParent.getChildAt(i)
                            if (childAt.id > 0){
                                return viewParent.getChildAt(i).id
                            }
                        }
                        return -1
                    }
                    else -> -1
                }
            }
            else -> return -1
        }

    }

    fun getIconUrl(showInRoom: Boolean): String? {
        var url: String? = null
        imageResource?.let {
            url = it.smallBackgroundBar

            // In a room the small icon replaces the background bar; elsewhere the background bar
            // is used.
            if (showInRoom) {
                url = it.smallIcon
            }
        }

        return url
    }

    fun matchesIconUrl(url : String) : Boolean {
        return imageResource?.let { imageResource ->
            if (imageResource.smallBackgroundBar == url || imageResource.smallIcon == url) {
                return true
            }
            return false
        } ?: return false
    }

    override fun equals(other: Any?): Boolean {
        // Besides grade, level and uid, this requires this instance's imageResource to be non-null
        // and equal to the other's; gradeName and singleLevel are ignored.
        if (other is NobleInfo){
            return other.grade == this.grade && other.level == this.level &&
                    other.uid == this.uid &&
                    (imageResource?.equals(other.imageResource) ?: false)
        }

        return super.equals(other)
    }
}
