package com.lanbetor.quiz_mobile;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.lanbetor.project.G;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class ArcadixRenderer implements GLSurfaceView.Renderer {
    public int numberSdk = 0;
	int count = 0;

    /**
     * Runs again each time the GL context is recreated. The first run sets up native GL, the game
     * and the clock. Later runs only reload textures, because the new context has lost them.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	if (Main.firstTime) {
    		//Primera vez que se inicia el juego
    		
    		//Inicia OpenGL
    		Log.d(G.LOG_TAG, "FIRST TIME -> INIT...");
    		Main.nat.nativeGLInit();
    		
    		//Inicializamos el juego
    		Log.d(G.LOG_TAG, "FIRST TIME -> GAME INIT...");
    		Main.nat.gameInit();
    		Main.firstTime = false;
    		Log.d(G.LOG_TAG, "ONSURFACECREATED ----- FIRSTIME!!!!!");
    		
    		//Pone a cero el timeManager
    		Main.tm.init();
    		Log.d(G.LOG_TAG, "FIRST TIME -> TIME MANAGER INIT...");
    	}
    	else {
    		//Tras volver de una pausa
    		Log.d(G.LOG_TAG, "RELOADING TEXTURES...");
    		Main.nat.nativeReloadGLTextures();
    		Main.isNotInPause = false;
    		if (Main.finSesion) {
    			Main.finSesion = false;
    		}
    	}
    	
    }
    
    public void onSurfaceChanged(GL10 gl, int w, int h) {
    	Main.nat.nativeResize(w, h);
    }

    public void onDrawFrame(GL10 gl) {
    	//Se llama cada frame, se hacen algunas comprobaciones y 
    	//se refresca el TimeManager (singleton)
    	if (Main.bBack) {
    		// The back flag is handled here so the native call runs on the GL thread.
    		Main.nat.manageBack();
    		Main.bBack = false;
    	}
    	Main.tm.manage();
    		//Se llama al manage
        	Main.gExit = Main.nat.gameManage(Main.tm.getFrameTime(), Main.tm.getUpTime());
     	
        	if (Main.gExit > 0) {
        		//Ha recibido petición de finalizar el juego
        		Log.d(G.LOG_TAG, "onDrawFrame -> gExit>0 -> GAME END");
        		// Resetting firstTime makes the next surface creation start a fresh game.
        		Main.firstTime = true;
        		Main.bBack = false;
        		Main.nat.gExitTo0();
        		Main.nat.gameEnd();
        		
        		//Cerramos la actividad para que vuelva a la anterior
        		Main.act.finish();
        		Main.isNotInPause = true;
        	}
     	count++;
     	// Every 24 frames, the native SDK number is polled and passed to Main.manageSdk.
     	if (count >= 24) {
     		count = 0;
     		numberSdk = Main.nat.getSdkNumber();
     		Main.manageSdk(numberSdk);
     	}
    }
    
}
