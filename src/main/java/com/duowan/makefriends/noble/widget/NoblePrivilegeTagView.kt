package com.duowan.makefriends.noble.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.util.AttributeSet
import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege
import com.duowan.makefriends.common.provider.xunhuan.callback.INoblePrivilegeCallback
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGrade
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.xunhuan.R

/**
 * A user's noble tag: the grade's icon beside the user's name. It shows the noble info it is
 * given (setTag), or the one the noble service has for the uid it is bound to; a user without a
 * grade shows no tag. Callers decide whether the view is visible.
 */
class NoblePrivilegeTagView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private var uid = 0L
    private var nobleInfo: NobleInfo? = null

    /** Shows the noble info of uid: at once when the service has it, else when it arrives. */
    fun bindUid(uid: Long) {
        this.uid = uid
        nobleInfo = null
        setImageDrawable(null)
        Transfer.getHub(INoblePrivilege::class.java).getNobleInfo(uid, object : INoblePrivilegeCallback.INobleInfo {
            override fun onNobleInfoCallback(info: NobleInfo) {
                if (info.uid == this@NoblePrivilegeTagView.uid) {
                    show(info)
                }
            }
        })
    }

    fun setUid(uid: Long) {
        bindUid(uid)
    }

    fun requestNoblePrivilege(uid: Long) {
        bindUid(uid)
    }

    fun showNobleTag(uid: Long) {
        bindUid(uid)
    }

    /** Whether the shown user has a noble grade. */
    fun hasPrivilege(): Boolean {
        val info = nobleInfo ?: return false
        return info.grade != NobleGrade.NO_GRADE
    }

    override fun setTag(tag: Any?) {
        super.setTag(tag)
        if (tag is NobleInfo) {
            uid = tag.uid
            show(tag)
        }
    }

    fun setBgBitmap(bitmap: Bitmap?) {
        background = bitmap?.let { BitmapDrawable(resources, it) }
    }

    private fun show(info: NobleInfo) {
        nobleInfo = info
        if (info.grade == NobleGrade.NO_GRADE) {
            setImageDrawable(null)
            return
        }
        Transfer.getHub(INoblePrivilege::class.java).updateImageResouce(info)
        val url = info.getIconUrl(false)
        if (url.isNullOrEmpty()) {
            setImageResource(R.drawable.noble_tag_placeholder)
        } else {
            Images.with(context).load(url).placeholder(R.drawable.noble_tag_placeholder).into(this)
        }
    }
}
