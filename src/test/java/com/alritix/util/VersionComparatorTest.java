/*
 * Checks isVersionGreater on dotted version strings, using cases at the edges of part length,
 * number width and empty input.
 */
package com.alritix.util;

import static com.alritix.util.VersionComparatorKt.isVersionGreater;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionComparatorTest {
    // Part by part as numbers; a longer version with an equal start is greater only when
    // it is the left side; an empty side is never greater.
    @Test
    public void comparesPartByPart() {
        assertTrue(isVersionGreater("1.2.1", "1.2"));
        assertFalse(isVersionGreater("1.2", "1.2.0"));
        assertFalse(isVersionGreater("1.2", "1.2.1"));
        assertFalse(isVersionGreater("1.2.0", "1.2.0"));
        // 1.10 beating 1.9 shows the parts compare as numbers; as text, "1" sorts before "9".
        assertTrue(isVersionGreater("1.10", "1.9"));
        assertTrue(isVersionGreater("2.0", "1.9.9"));
        assertFalse(isVersionGreater("1.9.9", "2.0"));
        assertFalse(isVersionGreater("", "1.0"));
        assertFalse(isVersionGreater("1.0", ""));
    }
}
