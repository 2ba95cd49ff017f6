/*
 * Reports whether a click came within one second of the previous call, using one static timestamp
 * shared by every caller.
 */
package com.duowan.makefriends.gang.utils;

public class NoDoubleClickUtils {

	//上一次点击的时间
    private static long lastClickTime;
    
    //时间间隔
    private static int minInterval = 1000; 

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();   
        long timeD = time - lastClickTime;   
        boolean isFast = timeD <= minInterval;
        // The timestamp is updated even when the click is rejected as fast, so steady clicks under
        // one second apart all count as fast.
        lastClickTime = time;   
        return isFast;   
    }
}
