/*
 * Reflection helpers for the proxy: checkApi enforces the interface shape before a proxy is built,
 * and toRawClass reduces a return type to its class for the default-value lookup.
 */
package com.duowan.makefriends.framework.portalpref

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object Util {
    fun <T> checkApi(service: Class<T>) {
        if (!service.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        } else {
            val interfaces = service.interfaces
            if (interfaces.size > 0) {
                throw IllegalArgumentException("API interfaces must not extend other interfaces.")
            }
        }
    }

    internal fun toRawClass(type: Type): Class<*> {
        if (type is Class<*>) {
            return type
        } else if (type !is ParameterizedType) {
            throw IllegalArgumentException("Expectd a raw class, but type is $type, class is ${type.javaClass}")
        } else {
            var rawType = type.rawType
            return if (rawType is Class<*>) rawType else throw IllegalArgumentException()
        }
    }
}
