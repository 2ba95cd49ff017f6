/*
 * Wraps a LinkedList as a FIFO queue: add and offer first drop elements from the head while the
 * count exceeds maxSize, then append at the tail. Every other Queue method passes straight through
 * to the list with no limit check.
 */
package com.duowan.makefriends.framework.collections

import java.util.LinkedList
import java.util.Queue

class LimitQueue<E>(private val maxSize: Int) : Queue<E> {

    private val queue = LinkedList<E>()

    /**
     * Reports the number of stored elements.
     */
    override val size: Int
        get() = queue.size

    override fun add(element: E): Boolean {
        // The trim runs before appending and only while size is above maxSize, so with maxSize 3
        // the fourth add leaves four elements and the fifth drops one head element first, keeping
        // four.
        while (queue.size > maxSize) {
            queue.remove()
        }
        return queue.add(element)
    }

    /**
     * This appends directly without the head trimming that add and offer do, so a bulk add can
     * push the count past maxSize.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        return queue.addAll(elements)
    }

    override fun clear() {
        queue.clear()
    }

    /**
     * LinkedList.element throws NoSuchElementException on an empty queue despite the nullable
     * return type; peek and poll return null instead.
     */
    override fun element(): E? {
        return queue.element()
    }

    override fun isEmpty(): Boolean {
        return queue.isEmpty()
    }

    override fun remove(): E {
        return queue.remove()
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        return queue.containsAll(elements)
    }

    override fun iterator(): MutableIterator<E> {
        return queue.iterator()
    }

    override fun remove(element: E): Boolean {
        return queue.remove(element)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        return queue.removeAll(elements)
    }

    override fun offer(element: E): Boolean {
        while (queue.size > maxSize) {
            this.queue.remove()
        }
        return queue.offer(element)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        return queue.retainAll(elements)
    }

    override fun peek(): E? {
        return queue.peek()
    }

    override fun poll(): E? {
        return queue.poll()
    }

    override fun contains(element: E): Boolean {
        return queue.contains(element)
    }
}
