package net.renvidor.grisp.moneyfalling;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings tab: keeps its values in the preferences that the wallpaper engine listens to.
 */
public class LiveWallpaperSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(LiveWallpaper.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
