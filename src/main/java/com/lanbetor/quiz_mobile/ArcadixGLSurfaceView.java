/*
 * Hosts the renderer and forwards touch down, up and move, with coordinates, to native code as
 * types 1, 2 and 3.
 */
package com.lanbetor.quiz_mobile;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class ArcadixGLSurfaceView extends GLSurfaceView {
    ArcadixRenderer arcadixRenderer = new ArcadixRenderer();
    public ArcadixGLSurfaceView(Context context) {
        super(context);
        
        setRenderer(arcadixRenderer);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int tipo = 0;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	tipo = 1;
        	break;
        case MotionEvent.ACTION_UP:
        	tipo = 2;
        	break;
        case MotionEvent.ACTION_MOVE:
        	tipo = 3;
        	break;
        }
        
        // Other actions, such as cancel, keep type 0 and are not forwarded.
        if (tipo > 0) {
        	//Enviamos el evento Touch si tiene un tipo válido
        	float x = event.getX();
        	float y = event.getY();
        	Main.nat.nativeTouchEvent(tipo, x, y);
        }
        
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
    
}
