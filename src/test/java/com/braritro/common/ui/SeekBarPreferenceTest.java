/*
 * Builds the settings activity under Robolectric and opens the sizeStars slider dialog. It checks
 * the dialog's children in order: the title, the value label with its suffix, and the seek bar.
 * Moving the bar must both relabel it and store the value, and a new dialog must start from the
 * stored value.
 */
package com.braritro.common.ui;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braritro.spacelivewallpaper.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekBarPreferenceTest {

	@Test
	public void dialogShowsValueWithSuffixSavesEachStepAndReopensThere() {
		Preferences activity = Robolectric.buildActivity(Preferences.class).setup().get();
		SeekBarPreference preference = (SeekBarPreference) activity.findPreference("sizeStars");
		LinearLayout dialog = (LinearLayout) preference.onCreateDialogView();
		assertEquals("Largest star size", ((TextView) dialog.getChildAt(0)).getText().toString());
		// Before any move, the label shows 3 joined to the " px" suffix.
		assertEquals("3 px", ((TextView) dialog.getChildAt(1)).getText().toString());

		((SeekBar) dialog.getChildAt(2)).setProgress(5);
		assertEquals("5 px", ((TextView) dialog.getChildAt(1)).getText().toString());
		assertEquals(5, preference.getSharedPreferences().getInt("sizeStars", 0));

		dialog = (LinearLayout) preference.onCreateDialogView();
		assertEquals(5, ((SeekBar) dialog.getChildAt(2)).getProgress());

		// With max left at 100, setMax changes nothing either, so no callback fills the label.
		preference = new SeekBarPreference(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, " %").build());
		// Built with only a text attribute, the label still joins the progress to that suffix.
		dialog = (LinearLayout) preference.onCreateDialogView();
		assertEquals("0 %", ((TextView) dialog.getChildAt(1)).getText().toString());
	}
}
