// Stand-in for the ad SDK's InterstitialAd, which no registry here serves: the members ExitPage
// calls. There is no ad service here, so loadAd tells the listener that no ad could be loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		listener.onAdFailedToLoad(3); // the SDK's "no fill"
	}

	public void show() {
	}
}
