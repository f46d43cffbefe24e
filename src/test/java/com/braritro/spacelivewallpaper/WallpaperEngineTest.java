/*
 * Checks the service's manifest entry and how WallpaperEngine passes system callbacks on to its
 * SpaceRenderer. No GL thread runs here, so the test calls the renderer's GL methods by hand with
 * a recording GL10.
 */
package com.braritro.spacelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import glstub.RecordingGl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {

	final MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);

	@Test
	public void systemBindsServiceWhichCreatesEngineWithSpaceRenderer() {
		ServiceInfo info = service.getPackageManager()
				.resolveService(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).serviceInfo;
		assertEquals(MyWallpaperService.class.getName(), info.name);
		assertEquals("android.permission.BIND_WALLPAPER", info.permission);
		assertEquals(R.xml.wallpaper, info.metaData.getInt("android.service.wallpaper"));

		WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
		assertSame(service, engine.renderer.service);
	}

	@Test
	public void engineHandsScrollVisibilityAndDestroyToRenderer() {
		WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
		SpaceRenderer renderer = engine.renderer;
		RecordingGl gl = new RecordingGl();
		// Before any frame, the same scroll must leave offset at 0.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -540, 0);
		assertEquals(0, renderer.offset.x, 0);

		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, 1080, 1920);
		renderer.onDrawFrame(gl.gl);
		float starX = renderer.stars[0].position.x;
		// After a frame, the scroll to 0.5 with -540 pixels sets offset.x to -540 and moves star 0
		// right by the 0.25 step.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -540, 0);
		assertEquals(-540, renderer.offset.x, 0);
		assertEquals(starX + 0.25f, renderer.stars[0].position.x, 0);

		// Hiding must keep the built scene. The changed asteroid setting must take effect at the
		// first frame after the wallpaper becomes visible again.
		engine.onVisibilityChanged(false);
		assertTrue(renderer.initialized);
		PreferenceManager.getDefaultSharedPreferences(service).edit().putInt("durationAsteroids", 5).commit();
		engine.onVisibilityChanged(true);
		renderer.onDrawFrame(gl.gl);
		assertEquals(5, renderer.asteroids.length);

		// Destroy must clear the renderer's built state and the engine's reference to the
		// renderer.
		engine.onDestroy();
		assertFalse(renderer.initialized);
		assertNull(engine.renderer);
	}
}
