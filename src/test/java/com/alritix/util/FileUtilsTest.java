/*
 * Checks FileUtils.uniqueFilePath against real files in a temporary folder. A free path comes back
 * unchanged, a taken one gets the lowest free (n) before its extension, and a name without an
 * extension gets the (n) at the end.
 */
package com.alritix.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    // An existing file's path gets the first free (n) from 1 to 99 before its own extension.
    @Test
    public void numbersBeforeOwnExtension() throws Exception {
        // The dot in the folder name checks that the extension is found in the file name, not in
        // the whole path.
        File dir = temp.newFolder("a.b");
        String file = dir + File.separator + "poster.jpg";
        assertEquals(file, FileUtils.uniqueFilePath(file));
        new File(file).createNewFile();
        assertEquals(dir + File.separator + "poster(1).jpg", FileUtils.uniqueFilePath(file));
        for (int i = 1; i < 99; i++) {
            new File(dir, "poster(" + i + ").jpg").createNewFile();
        }
        assertEquals(dir + File.separator + "poster(99).jpg", FileUtils.uniqueFilePath(file));
        String plain = dir + File.separator + "poster";
        new File(plain).createNewFile();
        assertEquals(plain + "(1)", FileUtils.uniqueFilePath(plain));
    }
}
