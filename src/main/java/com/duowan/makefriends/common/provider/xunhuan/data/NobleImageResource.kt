/*
 * Groups the three icon URLs for a noble grade and gives them value equality over all three.
 */
package com.duowan.makefriends.common.provider.xunhuan.data

/**
 * 贵族图标资源
 */
class NobleImageResource(
        private val bigIcon : String,       // 大图标地址
        val smallIcon : String,     // 小图标地址
        val smallBackgroundBar : String     // 配套背景条地址
){
    override fun toString(): String {
        return "NobleImageResource(bigIcon='$bigIcon', smallIcon='$smallIcon', smallBackgroundBar='$smallBackgroundBar')"
    }

    /**
     * bigIcon is private but still compared, so resources differing only in it are unequal; any
     * other type falls back to identity equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other is NobleImageResource){
            return other.bigIcon  == this.bigIcon &&
                    other.smallIcon  == this.smallIcon &&
                    other.smallBackgroundBar  == this.smallBackgroundBar
        }
        return super.equals(other)
    }
}
