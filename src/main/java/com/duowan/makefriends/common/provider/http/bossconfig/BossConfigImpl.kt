/*
 * Fetches a config by id over HTTP and parses the response body into the requested class. The
 * result is delivered on the Android main thread, and every failure surfaces as an error of the
 * Observable.
 */
package com.duowan.makefriends.common.provider.http.bossconfig

import com.duowan.makefriends.common.httputil.HttpHelper
import com.duowan.makefriends.framework.util.json.JsonHelper
import com.zallanex.hub_annotation.HubInject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fetches boss configs through BossConfigService and parses the answer's body.
 */
@HubInject(api = [IBossConfig::class])
class BossConfigImpl : IBossConfig {

    override fun onCreate() {
    }

    override fun <T> getXunhuanConfig(id: String, clazz: Class<T>): Observable<T> {
        return HttpHelper.getService(BossConfigService::class.java)
                .getBossConfig(id, emptyMap())
                .map { response ->
                    val body = response.body()?.string()
                    // Both an HTTP error status and a missing body end the stream with an error
                    // that names the id and the status code; for example, a 404 gives "http 404".
                    if (!response.isSuccessful || body == null) {
                        throw IllegalStateException("boss config $id: http ${response.code()}")
                    }
                    // A parse that yields null also becomes an error, so subscribers never receive
                    // null.
                    JsonHelper.fromJson(body, clazz) ?: throw IllegalStateException("boss config $id: no data")
                }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
