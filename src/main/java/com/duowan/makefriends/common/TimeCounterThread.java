/*
 * Counts down on its own thread from a supplied now time to an end time in heartbeat steps, then
 * reports through a listener. Setters must be called before start, because run reads the times
 * once. If either time is missing, run returns without any callback. If the counting flag is
 * cleared, the loop ends at its next check and countInterrupt is reported instead of timeOut.
 */
package com.duowan.makefriends.common;

import com.duowan.makefriends.common.log.MLog;

import java.util.Date;

public class TimeCounterThread extends Thread {

    //每隔HEART_BEAT_TIME 隔1秒
    private int HEART_BEAT_TIME = 1000;
    //开始时间
    private Date mStartTime;
    //结束时间
    private Date mEndTime;
    //现在时间
    private Date mNowTime;
    //是否数数
    private boolean mIsCount = true;
    //超时监听
    private TimeOutListener mTimeOutListener;
    public TimeCounterThread() {
        super();
    }

    public void setHEART_BEAT_TIME(int HEART_BEAT_TIME) {
        this.HEART_BEAT_TIME = HEART_BEAT_TIME;
    }

    public void setmStartTime(Date mStartTime) {
        this.mStartTime = mStartTime;
    }

    public void setmEndTime(Date mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setmNowTime(Date mNowTime) {
        this.mNowTime = mNowTime;
    }

    public void setmIsCount(boolean mIsCount) {
        this.mIsCount = mIsCount;
    }

    public void setmTimeOutListener(TimeOutListener mTimeOutListener) {
        this.mTimeOutListener = mTimeOutListener;
    }

    @Override
    public void run() {
        if(mNowTime==null||mEndTime==null){
            return;
        }

        long diff = mEndTime.getTime() - mNowTime.getTime();
        // Whole heartbeats left, rounded down. For example, 3500 ms at the default 1000 ms gives 3
        // sleeps, so timeOut fires about 3 s later. A heartbeat of 0 throws ArithmeticException
        // here.
        long countDown = diff / HEART_BEAT_TIME;

        // Already past the end, or less than one heartbeat left: time out at once without
        // sleeping.
        if(countDown<=0&&mTimeOutListener!=null){
            mTimeOutListener.timeOut();
            return;
        }

        while(mIsCount && countDown>0){
            countDown--;
            try {
                Thread.sleep(HEART_BEAT_TIME);
            } catch (InterruptedException e) {
                MLog.error("TimeCounterThread"," run "+e);
            }
        }

        if(mIsCount&&countDown<=0 && mTimeOutListener!=null){
            mTimeOutListener.timeOut();
        }


        if(!mIsCount && mTimeOutListener!=null){
            mTimeOutListener.countInterrupt();
        }
    }

    public interface TimeOutListener{
        void timeOut();
        void countInterrupt();
    }
}
