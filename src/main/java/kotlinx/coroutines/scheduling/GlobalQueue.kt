package kotlinx.coroutines.scheduling

import kotlinx.coroutines.internal.LockFreeTaskQueue

/**
 * singleConsumer = false lets several workers take tasks concurrently.
 */
open class GlobalQueue : LockFreeTaskQueue<Task>(singleConsumer = false) {

    // Removes and returns the first task if it has the given mode, otherwise null
    fun a(mode: TaskMode): Task? =
        removeFirstOrNullIf { task -> task.mode == mode }
}
