/*
 * Wallpaper service that answers each engine request with a new WallpaperEngine, passing itself as
 * both service and host.
 */
package com.braritro.spacelivewallpaper;

import android.service.wallpaper.WallpaperService;

import com.braritro.common.BaseWallpaperService;

public class MyWallpaperService extends BaseWallpaperService {

	 	
	@Override
	public WallpaperService.Engine onCreateEngine() {
	
		return new WallpaperEngine(this, this);
		
	}	

}
