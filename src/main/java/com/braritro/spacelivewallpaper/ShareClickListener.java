/*
 * Click handler that sends a plain-text ACTION_SEND intent carrying the localized share string, a
 * newline and STORE_URL.
 */
package com.braritro.spacelivewallpaper;

import android.content.Intent;
import android.preference.Preference;

class ShareClickListener implements Preference.OnPreferenceClickListener {

     static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.braritro.spacelivewallpaper";

     final Preferences preferences;
    
     ShareClickListener(Preferences preferences) {
      this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
   
    	  Intent intent = new Intent();
          intent.setAction(Intent.ACTION_SEND);
		
          // The trailing newline puts the store address on its own line after the localized text.
          String share = preferences.getBaseContext().getString(R.string.share_string) + "\n";
          intent.putExtra(Intent.EXTRA_TEXT, share + STORE_URL);
          intent.setType("text/plain");
		
          preferences.startActivity(intent);
          
    	// Returning true tells the framework the click was handled.
    	return true;
    }
    
  }
