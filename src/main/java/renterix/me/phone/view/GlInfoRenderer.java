/*
 * GL renderer that draws nothing and only reports the GPU renderer name: on surface creation it
 * stores the GL_RENDERER string in the app through setUrl and passes it to a GlRendererTask on a
 * new thread.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import renterix.me.phone.RenterixMeApp;

public final class GlInfoRenderer implements GLSurfaceView.Renderer {
    Context context;

    public GlInfoRenderer(Context context) {
        this.context = context;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        String url = gl.glGetString(GL10.GL_RENDERER);
        RenterixMeApp.getInstance().setUrl(url);
        new Thread(new GlRendererTask(this, url)).start();
    }
}
