/*
 * Stand-in for the maker's protocol queue library (net.lannovo): the answer of one request.
 */
package net.lannovo

fun interface ProtoReceiver<T> {
    fun onProto(proto: T)
}
