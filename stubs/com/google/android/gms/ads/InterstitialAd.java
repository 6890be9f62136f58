// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not served here): it never loads an ad, so show() never runs.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
