/*
 * Builds the web host from preferences or UrlProvider and caches one Retrofit per call-adapter
 * kind and base URL. All of them use one lazily built OkHttpClient with a 10-second connect
 * timeout and 30-second read and write timeouts. Each getter reads the host again, so after the
 * preference changes the next call builds a new Retrofit; the earlier ones stay in the map. Java
 * callers reach the object through the instance field.
 */
package com.duowan.makefriends.common.httputil

import android.content.Context
import com.duowan.makefriends.common.UrlProvider
import com.duowan.makefriends.framework.context.AppContext
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's web API host and the Retrofit instances on it. The host is "web.example" on the
 * formal server and "web-test.example" on the test server; the "host" entry of the "http_setting"
 * preferences overrides it (e.g. to point it at this machine). getRetrofit's observables run on
 * the IO scheduler, getAltRetrofit's on OkHttp's own threads, getSyncRetrofit's on the subscriber's
 * thread.
 */
object HttpProvider {

    @JvmField
    val instance: HttpProvider = this

    @JvmField
    val hostProvider: HostProvider = HostProvider

    /**
     * Built on first use and shared by every Retrofit, so all of them share one connection pool
     * and one set of timeouts.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
    }

    private val retrofits = mutableMapOf<String, Retrofit>()

    /** The base URL of the web API, with scheme and without a trailing slash. */
    fun getHost(): String = "http://" + HostProvider.getHost()

    fun getRetrofit(): Retrofit = retrofit("io", RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))

    fun getAltRetrofit(): Retrofit = retrofit("async", RxJava2CallAdapterFactory.createAsync())

    fun getSyncRetrofit(): Retrofit = retrofit("sync", RxJava2CallAdapterFactory.create())

    /**
     * Locked because the map is a plain mutable map reached from many threads.
     */
    @Synchronized
    private fun retrofit(kind: String, adapter: RxJava2CallAdapterFactory): Retrofit {
        // Retrofit requires a base URL that ends in a slash.
        val baseUrl = getHost() + "/"
        val key = "$kind $baseUrl"
        return retrofits.getOrPut(key) {
            Retrofit.Builder().baseUrl(baseUrl).client(client).addCallAdapterFactory(adapter).build()
        }
    }

    object HostProvider {
        /** The web API's host name (with port when one is set), without scheme. */
        fun getHost(): String {
            val setting = AppContext.getApplicationContext()
                    .getSharedPreferences("http_setting", Context.MODE_PRIVATE).getString("host", null)
            // An empty entry counts as unset, so the default host is used.
            return if (setting.isNullOrEmpty()) UrlProvider.formatUrl("web%s.example") else setting
        }
    }
}
