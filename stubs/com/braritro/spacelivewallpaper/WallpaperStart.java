package com.braritro.spacelivewallpaper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;

import glstub.RecordingGl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The start: does the Android system's part under Robolectric. It binds the wallpaper service
 * through its manifest entry, drives its engine, calls the renderer with the GL stand-in in
 * place of the GL thread, then opens the settings activity that res/xml/wallpaper.xml names.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	static final String ANDROID = "http://schemas.android.com/apk/res/android";

	final RecordingGl gl = new RecordingGl();
	SpaceRenderer renderer;

	@Test
	public void start() throws Exception {
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE);
		ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveService(bind, PackageManager.GET_META_DATA).serviceInfo;
		System.out.println("bind " + info.name + " (permission " + info.permission + ")");
		WallpaperService service = Robolectric.buildService(
				Class.forName(info.name).asSubclass(WallpaperService.class), bind).create().bind().get();

		WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		renderer = engine.renderer;
		System.out.println("engine " + engine.getClass().getSimpleName() + ", renderer " + renderer.getClass().getSimpleName());

		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, 1080, 1920);
		System.out.println("surface created, changed to 1080x1920");
		for (int i = 1; i <= 3; i++) {
			frame("frame " + i);
		}
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -540, 0);
		System.out.println("scroll to 0.5 (step 0.25, -540 px): offset " + renderer.offset.x);
		frame("frame after scroll");
		engine.onVisibilityChanged(false);
		System.out.println("hidden: GL thread paused, built " + renderer.initialized);
		engine.onVisibilityChanged(true);
		System.out.println("visible: GL thread resumed, built " + renderer.initialized);
		frame("frame after visible");
		engine.onDestroy();
		System.out.println("destroyed: GL surface released, built " + renderer.initialized);

		XmlResourceParser xml = service.getResources().getXml(R.xml.wallpaper);
		while (xml.next() != XmlResourceParser.START_TAG) {
		}
		String settings = xml.getAttributeValue(ANDROID, "settingsActivity");
		PreferenceActivity activity = (PreferenceActivity) Robolectric.buildActivity(
				Class.forName(settings).asSubclass(PreferenceActivity.class)).setup().get();
		PreferenceScreen screen = activity.getPreferenceScreen();
		System.out.println("settings " + settings + ", " + screen.getPreferenceCount() + " entries:");
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println("  " + screen.getPreference(i).getKey() + ": " + screen.getPreference(i).getTitle());
		}
	}

	void frame(String name) {
		gl.calls.clear();
		renderer.onDrawFrame(gl.gl);
		Map<Integer, String> layers = new HashMap<>();
		layers.put(renderer.backgroundTexture, "background");
		layers.put(renderer.nebulaTexture, "nebulas");
		layers.put(renderer.starTexture, "stars/dust");
		layers.put(renderer.planetTexture, "planet");
		layers.put(renderer.asteroidTexture, "asteroids");
		System.out.println(name + ":");
		for (String call : gl.calls) {
			if (call.startsWith("upload")) {
				System.out.println("  " + call);
			}
		}
		for (String draw : gl.draws()) {
			int texture = Integer.parseInt(draw.split(" ")[2]);
			System.out.println("  " + layers.get(texture) + ": " + draw);
		}
		System.out.println("  star 0 at (" + renderer.stars[0].position.x + ", " + renderer.stars[0].position.y + ")");
	}
}
