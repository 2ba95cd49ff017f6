/*
 * Tracks disposal with an atomic flag that starts false and, once set, stays true.
 */
package net.lannovo

import java.util.concurrent.atomic.AtomicBoolean

class ProtoDisposableImpl : ProtoDisposable {
    private var disposed = AtomicBoolean(false)

    override fun dispose() {
        disposed.set(true)
    }

    override fun isDisposed(): Boolean = disposed.get()


}
