package com.duowan.makefriends.model.user.event;

/**
 * @message: 用户等级特权信息返回
 */
public class SvcNotification_OnGetUserPriviligeExRes
{
}
