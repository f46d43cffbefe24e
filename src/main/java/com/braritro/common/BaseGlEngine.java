package com.braritro.common;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper engine that draws on its own surface through a GLES 1.x GLSurfaceView and its GL
 * thread. Hidden pauses the thread, visible resumes it.
 */
public class BaseGlEngine extends WallpaperService.Engine {

	private final EngineSurfaceView surfaceView;

	public BaseGlEngine(BaseWallpaperService service) {
		service.super();
		surfaceView = new EngineSurfaceView(service);
	}

	public void setRenderer(GlRenderer renderer) {
		surfaceView.setRenderer(renderer);
	}

	public void setRenderMode(int renderMode) {
		surfaceView.setRenderMode(renderMode);
	}

	public void onPause() {
		surfaceView.onPause();
	}

	public void onResume() {
		surfaceView.onResume();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			onResume();
		} else {
			onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		surfaceView.release();
	}

	/** Draws on the engine's surface holder instead of a window of its own. */
	private class EngineSurfaceView extends GLSurfaceView {

		EngineSurfaceView(BaseWallpaperService service) {
			super(service);
		}

		@Override
		public SurfaceHolder getHolder() {
			return getSurfaceHolder();
		}

		/** Ends the GL thread, which releases the EGL surface and context. */
		void release() {
			super.onDetachedFromWindow();
		}
	}
}
