package com.duowan.makefriends.model.user.event;

/**
 * @message: 获取具体用户的等级说明
 */
public class SvcNotification_onGetUserGrownInfoExRes
{
}
