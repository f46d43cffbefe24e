/*
 * Engine that owns one SpaceRenderer, registers it for continuous rendering, and forwards scroll
 * offsets and visibility changes to it. On destruction it invalidates the renderer's graphics and
 * drops the reference.
 */
package com.braritro.spacelivewallpaper;

import android.opengl.GLSurfaceView;

import com.braritro.common.BaseGlEngine;
import com.braritro.common.BaseWallpaperService;

class WallpaperEngine extends BaseGlEngine {

	SpaceRenderer renderer;
	final MyWallpaperService service;
	

	public WallpaperEngine(MyWallpaperService service, BaseWallpaperService host) {

		super(service);

		this.service=service;

		renderer = new SpaceRenderer(host);
		setRenderer(renderer);
			
		// Continuous mode calls onDrawFrame every frame, and that call drives all sprite motion.
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		
	}
	
	@Override
	public void onPause(){
		super.onPause();

	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();

		
		if (renderer !=null){
			renderer.invalidateGraphics();
		}
		
		renderer = null;
		
	}
	
	
	/* called when the wallpaper scrolls
	 * @see com.braritro.common.BaseGlEngine#onOffsetsChanged(float, float, float, float, int, int)
	 */
	@Override
	public void onOffsetsChanged(float xOffset, float yOffset,
	       float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		super.onOffsetsChanged (xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		
	
		
		// The offsets go to applyScroll, which ignores them until the graphics are initialized.
		renderer.applyScroll(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        
		
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		
		// Becoming visible forces a full rebuild on the next frame, so settings changed while
		// hidden take effect.
		renderer.setVisible (visible);
		
	}

	

}
