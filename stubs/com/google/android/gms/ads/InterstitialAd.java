// Stand-in for the ads SDK's interstitial: it keeps its ad unit and request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;
	private AdRequest request;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/**
	 * Ignores the listener; the SDK calls it back.
	 */
	public void setAdListener(AdListener listener) {
	}
}
