/*
 * Backed by a LinkedList, so appending at the end and dropping from the front both take constant
 * time.
 */
package com.duowan.makefriends.engagement.adapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds at most capacity items in the order they were added; adding to a full list drops the
 * oldest. next() takes the oldest out, so the list also serves as a bounded queue.
 */
public class LoopList<T> {

    private final LinkedList<T> items = new LinkedList<T>();
    private final int capacity;

    /**
     * Initial items go through add(), so a longer list keeps only its last capacity items: five
     * items with capacity 3 leave the last three.
     */
    public LoopList(List<T> initial, int capacity) {
        this.capacity = capacity;
        if (initial != null) {
            for (T item : initial) {
                add(item);
            }
        }
    }

    public void add(T item) {
        items.addLast(item);
        // A loop rather than a single removal keeps the size at most capacity; with capacity 0,
        // every added item is dropped at once.
        while (items.size() > capacity) {
            items.removeFirst();
        }
    }

    public T get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    /** Takes out the oldest item, null when there is none. */
    public T next() {
        return items.pollFirst();
    }

    public void clear() {
        items.clear();
    }
}
