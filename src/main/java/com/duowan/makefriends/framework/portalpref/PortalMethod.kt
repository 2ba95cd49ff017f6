/*
 * Turns one reflected interface method into a shared-preferences operation. configure reads the
 * method's annotations, or its first parameter's annotations, to pick an operation, key and
 * preference file name. execute then runs that operation through a PrefHelper using the call
 * arguments. Both are called on every invocation of an instance that is kept and reused, so fields
 * set by one configure call carry into the next. configure must run before execute, because it
 * creates prefHelper; until then every branch of execute yields null.
 */
package com.duowan.makefriends.framework.portalpref

import android.content.Context
import com.duowan.makefriends.framework.portalpref.annotation.Apply
import com.duowan.makefriends.framework.portalpref.annotation.Clear
import com.duowan.makefriends.framework.portalpref.annotation.Commit
import com.duowan.makefriends.framework.portalpref.annotation.Contains
import com.duowan.makefriends.framework.portalpref.annotation.Get
import com.duowan.makefriends.framework.portalpref.annotation.Name
import com.duowan.makefriends.framework.portalpref.annotation.Put
import com.duowan.makefriends.framework.portalpref.annotation.Remove
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import java.lang.reflect.Method
import java.lang.reflect.Type

class PortalMethod<R>(
    private var method: Method,
    private var context: Context
) {

    private val logger: SLogger = SLoggerFactory.getLogger("PortalMethod")

    private var defaultName = "Default"
    /**
     * Kept generic so readValue can recover the raw class, e.g. Set<String> becomes Set.
     */
    private var returnType: Type = method.genericReturnType
    /**
     * Stays Unknown when neither the method nor its first parameter carries an operation
     * annotation, and then execute returns null.
     */
    private var operation = Operator.Unknown
    private var mode = Context.MODE_PRIVATE
    private var applyMode = Operator.Apply

    private var prefName = defaultName
    private var nameBuilder: NameBuilder? = null
    private var key = ""

    /**
     * Read once at construction; if reading fails it stays null, and configure falls through to
     * the first-parameter check only.
     */
    private var annotations: Array<Annotation>? = try {
        method.annotations
    } catch (e: Throwable) {
        logger.error("init error", e)
        null
    }

    private var prefHelper: PrefHelper? = null

    fun configure(os: Array<out Any>?): PortalMethod<R> {
        annotations?.let {
            it.forEach { annotation ->
                when (annotation) {
                    is Get -> {
                        operation = Operator.Get
                        key = annotation.value
                    }
                    is Put -> {
                        operation = Operator.Put
                        key = annotation.value
                    }
                    is Remove -> {
                        operation = Operator.Remove
                        key = annotation.value
                    }
                    is Clear -> {
                        operation = Operator.Clear
                    }
                    is Contains -> {
                        operation = Operator.Contains
                        key = annotation.value
                    }
                    is Apply -> {
                        applyMode = Operator.Apply
                    }
                    is Commit -> {
                        applyMode = Operator.Commit
                    }
                    is Name -> {
                        prefName = annotation.value
                        // The builder is created at most once per instance and reused by later
                        // configure calls; naming DefaultNameBuilder creates no builder, so the
                        // plain annotation value becomes the file name.
                        if (nameBuilder == null && DefaultNameBuilder::class != annotation.builder) {
                            try {
                                nameBuilder = annotation.builder.java.newInstance()
                            } catch (e: Exception) {
                                logger.error("create builder error", e)
                            }

                        }
                        // Falls back to the annotation value when there is no builder or the
                        // builder returns null.
                        prefName = nameBuilder?.build(annotation.value) ?: prefName
                    }
                }
            }
        }

        // No method annotation: the key is passed as the first argument
        if (operation == Operator.Unknown || operation == Operator.VarGet || operation == Operator.VarPut) {
            // The VarGet and VarPut checks matter because operation persists between calls: they
            // make the key be re-read from the arguments each time instead of keeping the previous
            // call's key.
            val parameterAnnotationsArray = method.parameterAnnotations
            val parameterAnnotations = parameterAnnotationsArray.firstOrNull()
            parameterAnnotations?.forEach { annotation ->
                if (annotation is Get) {
                    operation = Operator.VarGet
                    // For a call like get("score", 5) the key is "score"; a missing or non-String
                    // first argument gives an empty key.
                    key = if (os != null && os.isNotEmpty()) os[0] as? String ?: "" else ""
                } else if (annotation is Put) {
                    operation = Operator.VarPut
                    key = if (os != null && os.isNotEmpty()) os[0] as? String ?: "" else ""
                }
            }
        }

        // Rebuilt on every configure, so it always uses the latest prefName and applyMode.
        prefHelper = PrefHelper(context, prefName, mode, applyMode)

        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun execute(os: Array<out Any>?): R? {
        // Put and Get take the value or default as the first argument, while VarPut and VarGet
        // take the key first and the value or default second; a missing argument becomes null.
        val result: Any? = when (operation) {
            Operator.Put -> {
                prefHelper?.put(key, if (os != null && os.isNotEmpty()) os[0] else null)
                // Put and VarPut always return null to the caller, whatever the helper does.
                null
            }
            Operator.Get -> {
                readValue(if (os != null && os.isNotEmpty()) os[0] else null)
            }
            Operator.Contains -> {
                prefHelper?.contains(key)
            }
            Operator.Remove -> {
                prefHelper?.remove(key)
            }
            Operator.Clear -> {
                prefHelper?.clear()
            }
            Operator.VarGet -> {
                readValue(if (os != null && os.size >= 2) os[1] else null)
            }
            Operator.VarPut -> {
                prefHelper?.put(key, if (os != null && os.size >= 2) os[1] else null)
                null
            }
            else -> null
        }

        // The cast is unchecked at runtime, so a stored value of another type is not caught here
        // but only after this method returns.
        return result as R?
    }

    @Suppress("UNCHECKED_CAST")
    private fun readValue(defaultValue: Any?): R? {
        // A non-null default from the call wins; otherwise the default comes from the declared
        // return type, e.g. false for a Boolean method.
        return if (defaultValue != null) {
            prefHelper?.get(key, defaultValue)
        } else {
            var clazz = Util.toRawClass(returnType)
            prefHelper?.get(key, defaultValueOf(clazz))
        } as R?
    }

    // Zero value for the declared return type, used when no default is passed
    @Throws(IllegalArgumentException::class)
    private fun defaultValueOf(c: Class<*>): Any {
        // Primitive return types are matched by name, and boxed and collection types by class;
        // e.g. a Kotlin Int return compiles to int and yields 0, while Int? yields 0 as an
        // Integer.
        var value: Any? = null
        if (c.name == "int") {
            value = 0
        } else if (c.name == "long") {
            value = 0L
        } else if (c.name == "boolean") {
            value = false
        } else if (c.name == "float") {
            value = 0f
        }

        if (c == Long::class.javaObjectType) {
            value = 0L
        } else if (c == String::class.java) {
            value = ""
        } else if (c == Int::class.javaObjectType) {
            value = 0
        } else if (c == Boolean::class.javaObjectType) {
            value = false
        } else if (c == Float::class.javaObjectType) {
            value = 0f
        } else if (c == MutableSet::class.java) {
            value = HashSet<Any>()
        } else if (c == HashSet::class.java) {
            value = HashSet<Any>()
        }

        // Any other type, such as Double or List, is rejected with IllegalArgumentException.
        if (value == null) {
            throw IllegalArgumentException("Return type can not be $c")
        }

        return value
    }
}
