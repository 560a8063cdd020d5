/*
 * Checks WeakList, which holds elements weakly. After garbage collection, entries whose objects
 * are gone must vanish from iteration, survivors keep their order, and re-adding a held element
 * leaves one copy.
 */
package com.alritix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;

public class WeakListTest {
    /**
     * The object is made here, so no strong reference stays in the caller's frame and the
     * collector may clear it.
     */
    private static WeakReference<Object> addGone(WeakList<Object> list) {
        Object gone = new Object();
        list.add(gone);
        return new WeakReference<>(gone);
    }

    // Cleared entries are dropped without skipping the next one, and an element already
    // held is not added again.
    @Test
    public void dropsClearedAndIgnoresHeld() throws Exception {
        WeakList<Object> list = new WeakList<>();
        // String literals stay strongly reachable, so these two entries are never cleared.
        Object kept = "kept";
        Object last = "last";
        WeakReference<Object> gone1 = addGone(list);
        WeakReference<Object> gone2 = addGone(list);
        list.add(kept);
        WeakReference<Object> gone3 = addGone(list);
        list.add(last);
        // System.gc is only a request, so this retries up to 50 times with 20 ms sleeps. Two
        // adjacent cleared entries test that dropping one doesn't skip the next.
        for (int i = 0; i < 50 && (gone1.get() != null || gone2.get() != null || gone3.get() != null); i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(gone1.get());
        assertNull(gone3.get());
        list.add(kept);
        List<Object> seen = new ArrayList<>();
        list.forEach(element -> {
            seen.add(element);
            return Unit.INSTANCE;
        });
        assertEquals(List.of(kept, last), seen);
    }
}
