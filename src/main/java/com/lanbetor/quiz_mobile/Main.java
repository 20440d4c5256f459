/*
 * Runs the game as one full-screen landscape activity that draws in a GL surface view, while the
 * game logic sits behind the NativeLib singleton. onCreate sets up shared helpers, works out a
 * language code from the device locale and a small-screen flag, and passes both to native code
 * before showing the view. The lifecycle callbacks keep sound, the native game and the GL view in
 * step with pause and resume, and refresh the shared internet flag. The static fields ctx, act and
 * nat are set in onCreate and later read by the static manageSdk, so that method works only after
 * an instance has been created.
 */
package com.lanbetor.quiz_mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.lanbetor.project.BaseActivity;
import com.lanbetor.project.G;
import com.lanbetor.project.HTTPConnectionManager;
import com.lanbetor.project.NativeLib;
import com.lanbetor.project.SoundManager;
import com.lanbetor.project.TimeManager;

import java.io.File;

public class Main extends BaseActivity {

	private GLSurfaceView arcadixView;
	/**
	 * Language code chosen in onCreate from the constants below; Spanish is split into Spain
	 * (ESP_ESP) and other countries (ESP_EST).
	 */
	public static int idioma;
	public static final int ENG=0;
	public static final int ESP_EST=1;
	public static final int FRA=2;
	public static final int DEU=3;
	public static final int ITA=4;
	public static final int ESP_ESP=5;
	private static AlertDialog.Builder builder;
	/**
	 * Set in onCreate so that static code such as manageSdk can start activities.
	 */
	public static Context ctx;
	public static Activity act;
	public String localeStr, subLocaleStr;
	public static NativeLib nat=null;
	public static TimeManager tm = null;
	
	/**
	 * When true, onPause does not minimize the native game.
	 */
	public static boolean isNotInPause=false;
	public static boolean SESSION_COMPR=false;
	public static boolean finSesion=false;
	public static boolean cambiarFinSession=false;
	public static boolean firstTime=true;
	
	public int width=0;
	/**
	 * 1 when the screen width is at most 320 pixels, otherwise 0, and passed to native code as an
	 * int.
	 */
	public int is320x480=0;
	
	private static G g = G.getInstance();
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Uses the native wrapper that onCreate obtained.
		nat.deleteText();
		Log.d("JAVA_LOG", "ACTIVITY DESTROYED");
	}
	@Override
    protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        
		HTTPConnectionManager.setContext(this);
		
		updateOwnedItems();
		
		File dir = new File("sdcard/quiz_mobile/");
		if(!dir.exists()) {
			dir.mkdirs();
		}
        
        setRequestedOrientation (ActivityInfo. SCREEN_ORIENTATION_LANDSCAPE ) ;		
        ctx=this;
        Main.act=this;
        builder = new AlertDialog.Builder(this);
                        
        //iniciamos el wrapper
		
        nat = NativeLib.getInstance();
        nat.gExitTo0();
        //cogemos el idioma del movil
        localeStr=ctx.getResources().getConfiguration().locale.getDisplayName();
        int pos=localeStr.indexOf('(');
        subLocaleStr=localeStr.substring(pos+1,pos+4);
        subLocaleStr=subLocaleStr.trim();
        localeStr=localeStr.substring(0,3);
        localeStr=localeStr.trim();

		//------------------------pasar el idioma del mvil a la aplicacin----------
       if(localeStr.equalsIgnoreCase("esp"))
    	   {
       		//diferenciar espaa llegado de fuera de espaa.
        	if(subLocaleStr.equalsIgnoreCase("esp"))
        		idioma=Main.ESP_ESP;
        	else	
        		idioma=Main.ESP_EST;
    	   }
       else
    	   if(localeStr.equalsIgnoreCase("Deu"))
    		   idioma=Main.DEU;
       else
    	   if(localeStr.equalsIgnoreCase("Ita"))
    	   		idioma=Main.ITA;
       else
    	   if(localeStr.equalsIgnoreCase("Fra"))
    		   idioma=Main.FRA;
       else
    	   idioma=Main.ENG;
           
       //tener en cuenta que el idioma espaol se divide en espaol de espaa y de otros paises
       nat.sendIdiomaToJNI(idioma);
       
       DisplayMetrics metrics = new DisplayMetrics();
       this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	   
       width=metrics.widthPixels;
       // For example, a width of 320 sets the flag to 1 and a width of 480 leaves it at 0.
       if(width<321)is320x480=1;
       else is320x480=0;

       
       nat.sendScreenToJNI(is320x480);
       
       SoundManager.Init();
       

       tm = TimeManager.getInstance();       
               
       arcadixView = new ArcadixGLSurfaceView(this);
       
       // disabling title bar
       requestWindowFeature(Window.FEATURE_NO_TITLE); 
       
       //enabling fullscreen
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
       
       
               
       setContentView(arcadixView);

   }
	
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
    protected void onPause() {  
    	Log.d(G.LOG_TAG, "** ACTIVITY PAUSED **");
    	super.onPause();

    	   	SoundManager.PauseAll();
    	
    	if(!isNotInPause)
    		nat.minimizeGame();
    	
    	   
    	arcadixView.onPause();
    }

    @Override
    protected void onResume() {  
    	Log.d(G.LOG_TAG,"** ACTIVITY RESUMED **");
    	super.onResume();
        // Sounds resume only once firstTime has been cleared, so the first resume does not restart
        // anything.
        if (firstTime) {
         // Esta condici&oacute;n ser&aacute; verdadera s&oacute;lo al comienzo	        
        } else {             
            SoundManager.ResumeAll();
        }
        arcadixView.onResume();
   
        // Checked again on every resume so g.isInternet matches the network state after coming
        // back from the background.
        if(isInternetOn()) {
        	g.isInternet = true;
        } else {
        	g.isInternet = false;
        }
        
    }

   
public static int gExit=0;
public static boolean bBack=false;
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

    switch (keyCode) {

    case KeyEvent.KEYCODE_BACK:
    	{
    		// teclas de navegacion
    		if(gExit==0)
    		{
    			// Back only raises the shared bBack flag, and only while gExit is 0.
    			bBack=true;
    		}
    	}
    	break;

        default:
            break;
    }

    // Returning true marks every key as handled, so the system's default handling never runs,
    // including Back closing the activity.
    return true;

}


/**
 * Checks the mobile and Wi-Fi networks. A connection still being set up already counts as
 * online, and a type the device lacks counts as unknown.
 */
public boolean isInternetOn() {           

	boolean res = false;
    ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
    NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.UNKNOWN : wifiInfo.getState();
    if ( mobile == NetworkInfo.State.CONNECTED ||
        mobile == NetworkInfo.State.CONNECTING ||
        wifi == NetworkInfo.State.CONNECTING ||
        wifi == NetworkInfo.State.CONNECTED) {

    	res = true;
    	
    	} else if (
      	mobile != NetworkInfo.State.DISCONNECTED &&
      	wifi == NetworkInfo.State.DISCONNECTED) {
      
    }
    // Only the first branch sets res, so the result is true exactly when either network is
    // connected or connecting.
    return res;
}

/*PART OF THE CODE TO MANAGE INNAPP*/
public static void manageSdk(int code)
{
	// Only code 1 is handled; any other code does nothing.
	switch (code)
	{

		case 1: //COMPRAR
		{
			Log.d(G.LOG_TAG, "STARTING BUY ACTIVITY");
			
			Intent i = new Intent(Main.act, BuyActivity.class);
			ctx.startActivity(i);
			// The buy screen is started before nat.goToGame(); this needs ctx and act already set
			// by onCreate.
			nat.goToGame();
			break;
		}
	}

}

}
