/*
 * Holds process-wide lab settings in a singleton: three independent boolean flags, each read and
 * written only through its own getter and setter, plus a fixed list of image URL strings.
 */
package com.duowan.makefriends.lab

object TestObj {
    /**
     * All flags start false and are kept only in memory, so they reset when the process restarts.
     */
    private var flagA = false
    /**
     * Each string ends with a newline character, which callers receive as part of the text.
     */
    private val imageUrls = listOf(
            "http://hiphotos.baidu.com/feed/pic/item/c8ea15ce36d3d5398757243b3187e950342ab0db.jpg\n",
            "http://hiphotos.baidu.com/feed/pic/item/b21c8701a18b87d60e797f040c0828381f30fdf6.jpg\n",
            "http://hiphotos.baidu.com/feed/pic/item/6f061d950a7b0208b57c42d26ed9f2d3572cc848.jpg\n",
            "http://hiphotos.baidu.com/feed/pic/item/77c6a7efce1b9d16bc06ec90f9deb48f8d546479.jpg\n",
            "http://hiphotos.baidu.com/feed/pic/item/cdbf6c81800a19d8c69096b938fa828ba71e46fe.jpg\n",
            "http://d.ifengimg.com/w128/p0.ifengimg.com/pmop/2017/0408/862013115CD31FAB4509F9581C8AA1A1857CCC46_size925_w500_h270.gif\n",
            "http://www.sinaimg.cn/dy/slidenews/2_img/2016_33/19451_1900262_552957.gif\n",
            "http://hiphotos.baidu.com/feed/pic/item/8b13632762d0f7036ba1885e03fa513d2697c525.jpg\n")
    private var flagB = false
    private var flagC = false

    fun setFlagA(flag: Boolean) {flagA = flag}
    fun getFlagA() : Boolean = flagA

    fun setFlagB(flag: Boolean) {flagB = flag}
    fun getFlagB() : Boolean = flagB

    fun setFlagC(flag: Boolean) {flagC = flag}
    fun getFlagC() : Boolean = flagC

    /**
     * Returns the same read-only list on every call.
     */
    fun getImageUrls() : List<String> = imageUrls
}
