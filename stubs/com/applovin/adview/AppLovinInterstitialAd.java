// Stand-in for the AppLovin ad SDK: no ads are served here; it logs that an interstitial was asked for.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		Log.i("AppLovinInterstitialAd", "show");
	}
}
