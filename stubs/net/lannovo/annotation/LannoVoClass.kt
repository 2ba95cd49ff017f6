/*
 * Stand-in for the maker's protocol queue library (net.lannovo): the annotation its code generator
 * reads to write a queue's *_Impl (the repo holds the generated classes).
 */
package net.lannovo.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class LannoVoClass(
        val protoContextLiteral: String = "",
        val buildProtoLiteral: String = "",
        val toByteArrayLiteral: String = ""
)
