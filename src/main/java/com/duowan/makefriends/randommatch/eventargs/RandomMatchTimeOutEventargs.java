/*
 * Event payload holding a single message string, which the constructor stores as given.
 */
package com.duowan.makefriends.randommatch.eventargs;

/**
 * 获取随机匹配信息超时
 */
public class RandomMatchTimeOutEventargs {
    public String message;

    public RandomMatchTimeOutEventargs(String message) {
        this.message = message;
    }
}
