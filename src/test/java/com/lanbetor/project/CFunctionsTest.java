/*
 * Checks two CFunctions file calls. One loads a PNG by name from /sdcard into RGBA bytes and
 * reports its size through one-element out arrays; the other empties the xml cache folder without
 * removing it.
 */
package com.lanbetor.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The image and cache folder calls the engine makes. NativeLib is not loaded in this sandbox. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CFunctionsTest {

	@Test
	public void imageUnderSdcardComesOutAsRgbaRows() throws Exception {
		BufferedImage image = new BufferedImage(2, 3, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xFF102030);
		image.setRGB(1, 2, 0xFFA0B0C0);
		// The folder is created only if it is absent, and madeSdcard lets the cleanup remove it
		// only in that case.
		File sdcard = new File("/sdcard");
		boolean madeSdcard = sdcard.mkdir();
		File png = new File(sdcard, "quiz_mobile_test.png");
		ImageIO.write(image, "png", png);
		int[] width = new int[1], height = new int[1], bytesPerPixel = new int[1], size = new int[1];
		try {
			byte[] pixels = CFunctions.loadImageFromDisk(png.getName(), width, height, bytesPerPixel, size);
			assertEquals(2, width[0]);
			assertEquals(3, height[0]);
			assertEquals(4, bytesPerPixel[0]);
			// Size is width times height times bytes per pixel: 2 × 3 × 4 = 24.
			assertEquals(24, size[0]);
			// Pixel (0,0), given as ARGB 0xFF102030, comes out as red, green, blue, with alpha
			// last.
			assertArrayEquals(new byte[] { 0x10, 0x20, 0x30, (byte) 0xFF }, Arrays.copyOfRange(pixels, 0, 4));
			// Pixel (1,2) starts at byte (2 × 2 + 1) × 4 = 20, so rows run from top to bottom.
			assertArrayEquals(new byte[] { (byte) 0xA0, (byte) 0xB0, (byte) 0xC0, (byte) 0xFF }, Arrays.copyOfRange(pixels, 20, 24));
		} finally {
			png.delete();
			if (madeSdcard)
				sdcard.delete();
		}
		assertNull(CFunctions.loadImageFromDisk(png.getName(), width, height, bytesPerPixel, size));
	}

	@Test
	public void deleteXmlsFolderLeavesItEmptyAndInPlace() throws Exception {
		// This path is relative to the working directory, unlike the absolute /sdcard above.
		File folder = new File("sdcard/quiz_mobile/");
		new File(folder, "xml").mkdirs();
		new File(folder, "xml/a.xml").createNewFile();
		new File(folder, "b.xml").createNewFile();
		CFunctions.deleteXmlsFolder();
		assertTrue(folder.isDirectory());
		assertEquals(0, folder.list().length);
	}
}
