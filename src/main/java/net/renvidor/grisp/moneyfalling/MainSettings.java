/*
 * Opens the settings only when the active live wallpaper belongs to this package, showing a single
 * tab that hosts LiveWallpaperSettings. In every other case, including when no live wallpaper is
 * set, it opens the system live wallpaper chooser and finishes.
 */
package net.renvidor.grisp.moneyfalling;

import android.app.TabActivity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;

public class MainSettings extends TabActivity {  
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setLiveWP();
	}
	
	private void setLiveWP()
	{
		WallpaperInfo wpi = WallpaperManager.getInstance(this).getWallpaperInfo();
		if (wpi != null)
		{
			// Package names are compared without regard to case.
			if (!wpi.getPackageName().equalsIgnoreCase(getPackageName()))
			{
				Intent localIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(localIntent);
				finish();
			}
			else
			{
				setContentView(R.layout.main);
				
				TabHost tabHost = getTabHost();
				Intent intent = new Intent().setClass(this, LiveWallpaperSettings.class);
			    TabHost.TabSpec spec = tabHost.newTabSpec("TabTitle").setContent(intent);
			    spec.setIndicator("TabTitle");
			    tabHost.addTab(spec);
			    
			    tabHost.setCurrentTab(0);
			    
			}
		}else{
			Intent localIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			startActivity(localIntent);
			finish();
		}
	}
  	
  	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back opens ExitPage and finishes this screen; the event is still passed on to
    	// super.onKeyDown.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent();
			intent.setClass(MainSettings.this, ExitPage.class);
	    	startActivity(intent);
	    	finish();
		}
    	
        return super.onKeyDown(keyCode, event);
    }
}
