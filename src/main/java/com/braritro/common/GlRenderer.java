package com.braritro.common;

import android.opengl.GLSurfaceView;

/**
 * A renderer of a wallpaper's GL surface: onSurfaceCreated, onSurfaceChanged and onDrawFrame,
 * called on the GL thread.
 */
public interface GlRenderer extends GLSurfaceView.Renderer {
}
