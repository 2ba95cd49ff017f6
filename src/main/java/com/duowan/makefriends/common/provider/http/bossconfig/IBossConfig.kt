package com.duowan.makefriends.common.provider.http.bossconfig

import com.duowan.makefriends.common.provider.ICoreApi
import io.reactivex.Observable

/**
 * The configs the operators publish on the boss config service, by id.
 */
interface IBossConfig : ICoreApi {

    /**
     * The config document of that id parsed as the given class, delivered on the main thread; the
     * observable ends with an error when the fetch or the parse fails.
     */
    fun <T> getXunhuanConfig(id: String, clazz: Class<T>): Observable<T>
}
