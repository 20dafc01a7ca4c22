// Stand-in for the ads SDK's banner view: a plain View that keeps the request it is handed and
// shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the request; the SDK fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
