package renterix.me.phone.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Surface the splash screen adds once, while no GPU is known: its renderer (GlInfoRenderer) reads
 * the GL renderer name, which GlRendererTask stores in the "GPU" preference.
 */
public class GPUView extends GLSurfaceView {

	public GPUView(Context context) {
		super(context);
		setRenderer(new GlInfoRenderer(context));
	}
}
