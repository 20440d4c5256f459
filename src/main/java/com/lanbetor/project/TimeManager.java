/*
 * Measures frame and total wall-clock time in one shared instance; init() must precede manage() so
 * the first interval has a start point.
 */
package com.lanbetor.project;

public class TimeManager {
	private static TimeManager mInstance = null; //Puntero a la estructura principal
	
	private long currentMilis;
	private long lastMilis;
	private long upTimeMilis;
	private long frameMilis;

	public static synchronized TimeManager getInstance() {
		if (mInstance == null) {
			mInstance = new TimeManager();
		}

		return mInstance;
	}

	public void init() {
		currentMilis = System.currentTimeMillis();
		lastMilis = currentMilis;
		upTimeMilis = 0;
		frameMilis = 0;
	}

	public void manage() {
		currentMilis = System.currentTimeMillis();
		// Example: calls at 1000 and 1016 ms give 16 ms for this frame.
		frameMilis = currentMilis - lastMilis;
		upTimeMilis += frameMilis;
		lastMilis = currentMilis;
	}
	
	public long getFrameTime(){
		return frameMilis;
	}
	
	public long getUpTime(){
		return upTimeMilis;
	}
}
