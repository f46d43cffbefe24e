/*
 * Checks the wallpaper's settings screen under Robolectric: that each listed key has a preference,
 * and what share and rate start. click calls a preference's own click listener directly and
 * returns the next intent Robolectric recorded as started, so each call sees only its own launch.
 */
package com.braritro.spacelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * The public store page that must end the share text and that rate falls back to.
	 */
	static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=com.braritro.spacelivewallpaper";

	final Preferences activity = Robolectric.buildActivity(Preferences.class).setup().get();

	Intent click(String key) {
		Preference preference = activity.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithEverySetting() {
		for (String key : ("prefBackground prefPlanets prefNebulas durationStars velocityStars sizeStars durationAsteroids"
				+ " prefStarEnable prefBgEnable prefAsteroidEnable prefNebulasEnable prefPlanetEnable prefShare prefRate").split(" ")) {
			assertNotNull(key, activity.findPreference(key));
		}
	}

	@Test
	public void shareSendsTextWithStoreLink() {
		Intent sent = click("prefShare");
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals(activity.getString(R.string.share_string) + "\n" + WEB_PAGE, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensStorePageOrItsWebPage() {
		// With activity checks off, Robolectric records the market link as started, so no fallback
		// follows.
		assertEquals("market://details?id=com.braritro.spacelivewallpaper", click("prefRate").getDataString());

		// From here on, a start that no activity resolves fails. Only the web page gets a browser
		// registered, so the market intent fails and rate must open the web page instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE)), browser);
		assertEquals(WEB_PAGE, click("prefRate").getDataString());
	}
}
