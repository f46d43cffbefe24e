package com.braritro.spacelivewallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens this app's page in the store app, or the same page on the web where no app takes it.
 */
class RateClickListener implements Preference.OnPreferenceClickListener {

    final Context context;
    final Preferences preferences;

    RateClickListener(Context context, Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Uri market = Uri.parse("market://details?id=" + context.getPackageName());
        if (!preferences.startActivitySafely(new Intent(Intent.ACTION_VIEW, market))) {
            preferences.startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse(ShareClickListener.STORE_URL)));
        }
        return true;
    }
}
