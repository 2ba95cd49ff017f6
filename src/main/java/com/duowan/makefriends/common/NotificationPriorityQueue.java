/*
 * Keeps one FIFO deque per privilege level and a shared count, all guarded by the object's lock.
 * push appends to its level's deque. When the count has reached capacity, push first evicts from
 * the back of the lowest non-empty level below the new item's level. poll scans the levels from
 * first to fourth and takes from the front. size counts the items in all the deques, so every add
 * and remove updates it.
 */
package com.duowan.makefriends.common;

import java.util.ArrayDeque;

/**
 * Notices waiting to be shown, by privilege level: {@link #poll()} gives the oldest notice of the
 * highest level first. It holds at most its capacity; when full, a new notice takes the place of
 * the newest one of a lower level, or is dropped if there is none.
 */
public class NotificationPriorityQueue<T> {

    /** Privilege levels, highest first. */
    public enum PrivilegesLevel {
        first, second, third, fourth
    }

    private final int capacity;
    private final ArrayDeque<T>[] levels;
    private int size;

    @SuppressWarnings("unchecked")
    public NotificationPriorityQueue(int capacity) {
        this.capacity = capacity;
        // There is one deque per enum constant, indexed by ordinal, so first is index 0 and is
        // polled before the others.
        levels = new ArrayDeque[PrivilegesLevel.values().length];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new ArrayDeque<>();
        }
    }

    /** False when the notice is dropped because the queue is full of notices of its level or above. */
    public synchronized boolean push(PrivilegesLevel level, T item) {
        if (size >= capacity) {
            // Scans from the lowest level upward and stops at the first non-empty one or at the
            // new item's level. Example: capacity 2 holding a first and a third notice; pushing a
            // second scans fourth (empty), then third, which is lower, so the third's newest
            // notice goes and the second takes its place. Pushing a fourth instead stops at once
            // and returns false. With capacity 0 nothing is ever stored.
            int lowest = levels.length - 1;
            while (lowest > level.ordinal() && levels[lowest].isEmpty()) {
                lowest--;
            }
            if (lowest <= level.ordinal()) {
                return false;
            }
            levels[lowest].pollLast();
            size--;
        }
        levels[level.ordinal()].addLast(item);
        size++;
        return true;
    }

    /** The oldest notice of the highest level, null when empty. */
    public synchronized T poll() {
        for (ArrayDeque<T> level : levels) {
            if (!level.isEmpty()) {
                // The count changes in the same locked call that removes the item, so size never
                // disagrees with the deques.
                size--;
                return level.pollFirst();
            }
        }
        return null;
    }

    public synchronized int size() {
        return size;
    }

    public synchronized void clear() {
        for (ArrayDeque<T> level : levels) {
            level.clear();
        }
        size = 0;
    }
}
