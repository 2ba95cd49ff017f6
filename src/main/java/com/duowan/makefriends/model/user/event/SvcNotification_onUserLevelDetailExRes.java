package com.duowan.makefriends.model.user.event;

/**
 * @message: 用户等级特权等级返回
 */
public class SvcNotification_onUserLevelDetailExRes
{
}
