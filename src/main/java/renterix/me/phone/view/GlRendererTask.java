package renterix.me.phone.view;

import android.content.Context;

/**
 * Stores the GL renderer name in the "GPU" preference, which the player reads.
 */
final class GlRendererTask implements Runnable {
	private final GlInfoRenderer renderer;
	private final String name;

	GlRendererTask(GlInfoRenderer renderer, String name) {
		this.renderer = renderer;
		this.name = name;
	}

	@Override
	public final void run() {
		renderer.context.getSharedPreferences("renterix.me.pre", Context.MODE_PRIVATE).edit()
				.putString("GPU", name).commit();
	}
}
