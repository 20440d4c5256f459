/*
 * Checks that FileManager reads an asset by name into bytes and reports its length through an out
 * array. A missing asset gives null and size 0.
 */
package com.lanbetor.project;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbetor.quiz_mobile.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Assets read the way the engine reads them, once Main has set its context (asset: src/test/assets). */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	@Test
	public void assetsAreReadByNameAndAMissingOneGivesNothing() {
		// Building Main first gives FileManager the context it reads assets through.
		Robolectric.buildActivity(Main.class).setup();
		int[] size = new int[1];
		assertEquals("hello asset\n", new String(FileManager.LoadFile(size, "test.txt"), UTF_8));
		// "hello asset\n" is 11 characters plus the newline, so 12 bytes.
		assertEquals(12, size[0]);
		assertEquals(12, FileManager.GetFileSize("test.txt"));

		assertNull(FileManager.LoadFile(size, "missing.txt"));
		assertEquals(0, FileManager.GetFileSize("missing.txt"));
	}
}
