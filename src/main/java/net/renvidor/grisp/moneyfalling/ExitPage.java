/*
 * Shows an exit screen that starts loading an interstitial ad as soon as it is created. If the ad
 * loads, the activity finishes and the ad is shown. If loading fails, quitSystem opens a dialog
 * offering to leave or to rate the app. Both dialog buttons finish the activity, and one first
 * opens the store listing.
 */
package net.renvidor.grisp.moneyfalling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ExitPage extends Activity {

	private InterstitialAd interstitialAd;  //插页式广告
    private static final String LOG_TAG = "ExitPage";
    
    private void ExitSystem(){
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myexit);
		
		//加载插页式广告
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		interstitialAd.setAdListener(new AdListener() {
			
			@Override
            public void onAdFailedToLoad(int errorCode) {
				// Any error code leads to the rating dialog.
				quitSystem();
			}
			
            @Override
            public void onAdLoaded() {
                //广告加载完成，显示广告。
                Log.d(LOG_TAG, "onAdLoaded");
                ExitSystem();
                interstitialAd.show();
            }
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}
	 
	/**
	 * 跳转至市场评分
	 */
	public void quitSystem() {	
        // Read once into a final local so the anonymous click listener below can build the store
        // URI from it.
        final String packagename = getPackageName();
		new AlertDialog.Builder(this)
							.setTitle(getResources().getString(R.string.txt_quit_title))
							.setMessage(getResources().getString(R.string.txt_rate))
							.setIcon(R.drawable.ic_launcher)
							.setPositiveButton(getResources().getString(R.string.btn_rate_quit), 
							new DialogInterface.OnClickListener() {
								// This button only closes the page.
								public void onClick(DialogInterface dialog, int which) {
									ExitSystem();
								}
							})
							.setNegativeButton(getResources().getString(R.string.btn_rate),
							new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which) {
									// Opens the store listing for this package through the market
									// scheme, where an app handles it, then closes the page.
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packagename));
									try {
										startActivity(intent);
									} catch (ActivityNotFoundException e) {
										Log.w(LOG_TAG, "No app opens " + intent.getData());
									}
									// The page closes whether or not the store opened.
									ExitSystem();
								}
							})
							.show();
	}
}
