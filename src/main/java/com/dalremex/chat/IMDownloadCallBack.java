package com.dalremex.chat;

import com.im.listener.IMCallBack;

/*
 * 下载回调函数
 */

public interface IMDownloadCallBack extends IMCallBack {
    /*
     * 当下载结束时会调用此回调函数
     * @下载结果，成功或失败
     */
    void onDownloadRes(String filename, int resultCode);
}
