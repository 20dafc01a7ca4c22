// Stand-in for the ads SDK's ad listener: the screens subclass it; nothing calls it here.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
