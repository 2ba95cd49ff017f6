/*
 * Retrofit contract that fetches a config by id from the "json" path, relative to the base URL, as
 * an observable raw HTTP response.
 */
package com.duowan.makefriends.common.provider.http.bossconfig;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BossConfigService {

    @GET("json")
    Observable<Response<ResponseBody>> getBossConfig(@Query("id") String id, @QueryMap Map<String, String> params);
}
