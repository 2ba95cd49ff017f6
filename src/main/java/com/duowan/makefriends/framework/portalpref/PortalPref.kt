/*
 * Builds a dynamic proxy for an annotated preference interface. Every call on the proxy is routed
 * to a cached PortalMethod for that Method, which is configured with the call's arguments and then
 * executed. One instance is shared through getPortalPref, and both proxies and PortalMethods stay
 * cached for its lifetime.
 */
package com.duowan.makefriends.framework.portalpref

import android.content.Context
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

class PortalPref(private val context: Context) {

    /**
     * Keyed by Method, so each interface method keeps one PortalMethod whose state is reused
     * across calls.
     */
    private val methodCache = ConcurrentHashMap<Method, PortalMethod<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> createProxy(portal: Class<T>): T {
        // Rejects anything except an interface with no superinterfaces before any proxy is made.
        Util.checkApi(portal)

        var portalInterface = proxyCache[portal]
        if (portalInterface == null) {
            portalInterface = Proxy.newProxyInstance(
                portal.classLoader, arrayOf<Class<*>>(portal), InvocationHandler { proxy, method, os ->
                    getPortalMethod(method)
                        .configure(os)
                        .execute(os)

                })

            proxyCache[portal] = portalInterface
        }
        return portalInterface as T
    }

    private val proxyCache = ConcurrentHashMap<Class<*>, Any>()

    private fun getPortalMethod(method: Method): PortalMethod<*> {
        var portalMethod = methodCache[method]
        if (portalMethod == null) {
            // Re-reading under the lock stops two threads from creating different PortalMethods
            // for the same Method.
            synchronized(methodCache) {
                portalMethod = methodCache[method]
                if (portalMethod == null) {
                    portalMethod = PortalMethod<Any?>(method, context)
                    methodCache[method] = portalMethod as PortalMethod<Any?>
                }
            }
        }
        return portalMethod as PortalMethod<Any?>
    }

    companion object {

        @Volatile
        private var instance: PortalPref? = null

        @Synchronized
        @JvmStatic
        fun getPortalPref(context: Context): PortalPref {
            // The context from the first call is kept, and contexts passed later are ignored.
            if (instance == null) {
                synchronized(PortalPref::class) {
                    if (instance == null) {
                        instance = PortalPref(context)
                    }
                }
            }
            return instance!!
        }
    }
}
