package com.braritro.common;

import android.service.wallpaper.WallpaperService;

/**
 * Base of a wallpaper service whose engines draw with OpenGL ES 1.x through BaseGlEngine.
 */
public abstract class BaseWallpaperService extends WallpaperService {
}
