/*
 * Runtime-retained annotations describing preference methods. The key-taking ones carry the key in
 * value, Apply and Commit choose how writes are saved, and Name picks the file.
 */
package com.duowan.makefriends.framework.portalpref.annotation

import com.duowan.makefriends.framework.portalpref.DefaultNameBuilder
import com.duowan.makefriends.framework.portalpref.NameBuilder
import kotlin.reflect.KClass

/** Reads the key; on a parameter, the key is the argument. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class Get(val value: String = "")

/** Writes the key; on a parameter, the key is the argument. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class Put(val value: String = "")

/**
 * Unlike Get and Put, the key has no default and must be given.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Remove(val value: String)

/**
 * The key is required here as well.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Contains(val value: String)

/**
 * Carries no key, as it concerns the whole file.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Clear

/** Writes are saved with SharedPreferences.Editor.apply (the default). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Apply

/** Writes are saved with SharedPreferences.Editor.commit. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Commit

/** The preferences file; a builder other than DefaultNameBuilder makes the name from the value. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Name(val value: String = "", val builder: KClass<out NameBuilder> = DefaultNameBuilder::class)
