package com.duowan.makefriends.gift

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query

import request.core.WxSendReq

import network.ResponseWrapper

/**
 * <p>
 *     支付 / 流水  service
 * </p>
 */
interface ITurnoverService {
    //检查xh活动是否是期间首冲
    @GET("activity/xhspring/isFinishFirstPay")
    fun queryIsFirstCharge(@Query("uid") uid: Long): WxSendReq<ResponseWrapper<ResponseBody>>
}
