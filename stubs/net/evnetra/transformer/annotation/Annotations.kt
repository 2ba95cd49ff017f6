/*
 * Stand-in for the maker's annotation-to-implementation library (net.evnetra.transformer, not
 * served): the annotations its code generator reads to write an interface's *_Impl, which puts
 * the fixed pairs and the named parameters into a PortData and hands it to the processor (the repo
 * holds the generated classes; PortTransformerBuilder loads them).
 */
package net.evnetra.transformer.annotation

import net.evnetra.transformer.processor.PortTransformerProcessor
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class PortTransformer

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class PortInterface

@Retention(AnnotationRetention.SOURCE)
annotation class PortPair(val key: String, val value: String)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class PortPairArray(val value: Array<PortPair>)

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class PortParameter(val value: String)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class PortProcessor(val value: KClass<out PortTransformerProcessor>)
