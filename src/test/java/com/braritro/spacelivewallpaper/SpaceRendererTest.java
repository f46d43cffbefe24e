/*
 * Drives SpaceRenderer directly with a recording GL10 and the Robolectric service's default shared
 * preferences. It follows the order the GL thread would use: onSurfaceCreated, then
 * onSurfaceChanged at 1080 by 1920, then onDrawFrame. Assertions read the recorded call strings
 * and the renderer's package-visible fields.
 */
package com.braritro.spacelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import glstub.RecordingGl;

import java.util.Arrays;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaceRendererTest {

	final MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
	final SpaceRenderer renderer = new SpaceRenderer(service);
	final RecordingGl gl = new RecordingGl();

	void firstFrame() {
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, 1080, 1920);
		renderer.onDrawFrame(gl.gl);
	}

	/**
	 * Builds the exact string the recorder writes for a draw, so expected lists compare as plain
	 * strings.
	 */
	static String draw(int texture, String blend, int vertices) {
		return "draw texture " + texture + " blend " + blend + " vertices " + vertices;
	}

	@Test
	public void frameDrawsEveryLayerInOrderWithItsTextureAndBlend() {
		firstFrame();
		SpaceRenderer r = renderer;
		assertTrue(gl.calls.contains("upload 128x128 to " + r.planetTexture));
		assertTrue(gl.calls.contains("upload 8x64 to " + r.starTexture));
		// GL enums in decimal: 770,771 is SRC_ALPHA with ONE_MINUS_SRC_ALPHA; 1,1 is ONE with ONE;
		// 770,1 is SRC_ALPHA with ONE.
		String alpha = "770,771", add = "1,1", light = "770,1";
		// Star batches use 6 vertices per quad, so these are 32 and 17 quads. The nebula texture
		// draws twice, once before the stars and once after the planet.
		assertEquals(Arrays.asList(draw(r.backgroundTexture, alpha, 4), draw(r.nebulaTexture, add, 12),
				draw(r.starTexture, light, 6 * 32), draw(r.planetTexture, alpha, 4), draw(r.nebulaTexture, add, 12),
				draw(r.starTexture, light, 6 * 17), draw(r.asteroidTexture, alpha, 12)), gl.draws());
	}

	@Test
	public void glStateIsSetOncePerContext() {
		firstFrame();
		String blend = "glEnable " + GL10.GL_BLEND;
		assertTrue(gl.calls.contains(blend));
		// Clearing the log isolates the second frame, whose blend state must come from the cache.
		// A new onSurfaceCreated must then send it to GL again.
		gl.calls.clear();
		renderer.onDrawFrame(gl.gl);
		assertFalse(gl.calls.contains(blend));
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onDrawFrame(gl.gl);
		assertTrue(gl.calls.contains(blend));
	}

	@Test
	public void disabledLayersAreNeitherBuiltNorDrawn() {
		prefs.edit().putBoolean("prefPlanetEnable", false).putBoolean("prefAsteroidEnable", false).commit();
		firstFrame();
		assertNull(renderer.planetSprite);
		assertNull(renderer.asteroids);
		// Seven draws minus the planet and asteroid layers leaves five.
		assertEquals(5, gl.draws().size());
	}

	@Test
	public void loadPreferencesTakesChosenPicturesAndNumbers() {
		prefs.edit().putString("prefPlanets", "planet01").putString("prefBackground", "nebula01")
				.putInt("durationStars", 20).putInt("velocityStars", 0).putInt("sizeStars", 4)
				.putInt("durationAsteroids", 0).commit();
		renderer.loadPreferences();
		assertEquals(R.drawable.planet01, renderer.planetResId);
		assertEquals(R.drawable.nebula01, renderer.backgroundResId);
		// Expected results for these settings: 20 splits into 13 stars and 7 dust, a velocity of 0
		// gives speed 1, and an asteroid setting of 0 gives 1 asteroid.
		assertEquals(13, renderer.starCount);
		assertEquals(7, renderer.dustCount);
		assertEquals(1, renderer.starSpeed);
		assertEquals(4, renderer.starSize);
		assertEquals(1, renderer.asteroidCount);
	}

	@Test
	public void starsWrapAsteroidsRespawnAndPickTheirCell() {
		firstFrame();
		Star star = renderer.stars[0];
		// A star at the right edge must come back at 0 plus one step of its speed.x.
		star.position.x = 1080;
		Asteroid leaving = renderer.asteroids[0];
		leaving.position.x = 1080;
		leaving.origin.x = 5000;
		Asteroid turning = renderer.asteroids[1];
		turning.position.x = 0;
		// Frame 14 must move on to the cell starting at pixel 84 of a 256 sheet, 42 pixels wide,
		// ending at 126.
		turning.frame = 14;
		Nebula nebula = renderer.nebulas[0];

		renderer.onDrawFrame(gl.gl);
		assertEquals(star.speed.x, star.position.x, 0);
		assertTrue(leaving.origin.x < 1080);
		assertEquals(84 / 256f, turning.region.u1, 0);
		assertEquals(84 / 256f, turning.region.v1, 0);
		assertEquals(126 / 256f, turning.region.u2, 0);
		assertEquals(nebula.orbitRadius, Math.hypot(nebula.position.x - nebula.origin.x, nebula.position.y - nebula.origin.y), 0.01);
	}

	@Test
	public void everyStarTierBandIsReachable() {
		int[][] drawnAndTier = {{0, 0}, {3, 1}, {67, 3}, {68, 4}, {99, 4}};
		for (int[] c : drawnAndTier) {
			// A Random whose nextInt returns the fixed draw, so each band edge of pickTier is hit.
			// The static field is restored afterwards for the other tests.
			SpaceRenderer.random = new Random() {
				@Override
				public int nextInt(int bound) {
					return c[0];
				}
			};
			assertEquals(c[1], new Star(renderer, 1, 1, 1).pickTier());
		}
		SpaceRenderer.random = new Random();
	}
}
