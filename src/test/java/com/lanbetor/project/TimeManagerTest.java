/*
 * Checks that init sets the up time to zero and that each manage call measures the milliseconds
 * since the previous one as the frame time and adds them to the up time.
 */
package com.lanbetor.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeManagerTest {

	@Test
	public void eachFrameAddsItsMillisecondsToTheUpTime() throws Exception {
		TimeManager clock = TimeManager.getInstance();
		clock.init();
		assertEquals(0, clock.getUpTime());
		Thread.sleep(20);
		clock.manage();
		long first = clock.getFrameTime();
		assertTrue(first >= 20);
		Thread.sleep(10);
		clock.manage();
		assertTrue(clock.getFrameTime() >= 10);
		assertEquals(first + clock.getFrameTime(), clock.getUpTime());
	}
}
