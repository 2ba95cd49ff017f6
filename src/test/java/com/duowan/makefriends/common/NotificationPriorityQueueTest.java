/*
 * Checks NotificationPriorityQueue with a capacity of three. Entries come out highest level first,
 * and a full queue admits a higher-level entry by dropping a lower one. An entry with no lower
 * entry to drop is refused.
 */
package com.duowan.makefriends.common;

import com.duowan.makefriends.common.NotificationPriorityQueue.PrivilegesLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NotificationPriorityQueueTest {

    @Test
    public void higherLevelsComeOutFirstAndAFullQueueMakesRoomByDroppingALowerOne() {
        NotificationPriorityQueue<String> queue = new NotificationPriorityQueue<>(3);
        queue.push(PrivilegesLevel.fourth, "guest a");
        queue.push(PrivilegesLevel.third, "marked b");
        queue.push(PrivilegesLevel.fourth, "guest c");
        // The queue already holds three entries, so adding the first-level entry must push out a
        // fourth-level one. The output shows "guest c" is dropped and "guest a" kept.
        queue.push(PrivilegesLevel.first, "me");
        // Nothing below the fourth level remains to drop, so push returns false and "guest d" is
        // never queued.
        assertFalse(queue.push(PrivilegesLevel.fourth, "guest d"));

        List<String> shown = new ArrayList<>();
        while (queue.size() > 0) {
            shown.add(queue.poll());
        }
        // Polled order: first level "me", then third level "marked b", then the surviving
        // fourth-level "guest a".
        assertEquals(Arrays.asList("me", "marked b", "guest a"), shown);
    }
}
