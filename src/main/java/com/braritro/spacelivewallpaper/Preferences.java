/*
 * Settings screen built from the settings XML, with click handlers attached to its share and rate
 * entries.
 */
package com.braritro.spacelivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Preferences extends PreferenceActivity {

  /**
   * Returns false instead of throwing when no activity can handle the intent.
   */
  public boolean startActivitySafely(Intent intent) {
    try {
      startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      return false;
    }
  }
 
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.settings);

    // Both keys must exist in the settings XML, because findPreference returns null for an unknown
    // key.
    findPreference("prefShare").setOnPreferenceClickListener(new ShareClickListener(this));
    findPreference("prefRate").setOnPreferenceClickListener(new RateClickListener(this,this));

  }

}
