/*
 * Stand-in for the maker's protocol queue library (net.lannovo): why a request got no answer.
 */
package net.lannovo

open class ProtoError(message: String) : Exception(message)

class ProtoTimeoutError : ProtoError("no answer in time")
