/*
 * Stand-in for the maker's protocol queue library (net.lannovo): a pending request that can be
 * dropped; its answer is then not delivered.
 */
package net.lannovo

interface ProtoDisposable {
    fun dispose()

    fun isDisposed(): Boolean
}
