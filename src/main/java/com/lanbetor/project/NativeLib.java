/*
 * Java side of JNI bindings. The static block loads the native library "arc" when the class is
 * first initialized, before any native method can run. getInstance hands out one lazily created
 * instance, on which the native methods for GL setup, game lifecycle, input and scores are called.
 */
package com.lanbetor.project;

public class NativeLib 
{

	static
	{
		System.loadLibrary("arc");
		
	}
	
	
	private static NativeLib mInstance = null;
	
	public static synchronized NativeLib getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new NativeLib();
		}
		
		return mInstance;
	}


	//**************
	//FUNCIONES PÚBLICAS
	//**************
	
	public native int nativeGLInit();
	public native int nativeReloadGLTextures();
	public native void sendScreenToJNI(int screen);
	public native void minimizeGame();
	public native void reloadGame();
	public native void gExitTo0();
	public native void backToGame(int page);
	public native void drawLoadingPage();
	public native int getUrl();
	public native int getSdkNumber();
	public native void sendIdiomaToJNI(int idioma);
	public native void sendPageToJni(int page);
	public native int getPunts();
	public native void deleteText();
	public native void goToGame();
	/**
	 * The name is passed as raw bytes, leaving the character encoding to the caller.
	 */
	public native void saveRecord(byte[] name);
	public native void manageBack();
	public native void gameInit();
	public native void gameEnd();
	public native int gameManage(long cronometer_incremental, long elapsed_time);
	public native int nativeTouchEvent(int event_type, float event_x, float event_y);
	public native int nativeResize(int w, int h);
	
	
}
