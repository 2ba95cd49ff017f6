/*
 * Three ways to ask for permissions and one synchronous check of a single one.
 */
package com.duowan.makefriends.common.provider.settings

import android.content.Context
import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.framework.rx.SafeConsumer

/**
 * Runtime permissions: ask for them (all at once or one answer per permission) and check one.
 */
interface IPermission : ICoreApi {

    /**
     * Reports no result; getPermission is the call to use when the outcome matters.
     */
    fun requestAppPermissions(context: Context, vararg permissions: String)

    /**
     * The consumer gets one Boolean for the whole group.
     */
    fun getPermission(context: Context, consumer: SafeConsumer<Boolean>, vararg permissions: String)

    /**
     * The consumer may be called once for each permission.
     */
    fun getPermissionsSequence(context: Context, consumer: SafeConsumer<Boolean>, vararg permissions: String)

    /**
     * Returns synchronously.
     */
    fun isGranted(context: Context, permission: String): Boolean
}
