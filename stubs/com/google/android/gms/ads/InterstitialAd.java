/*
 * Stand-in for Google Mobile Ads' interstitial (play-services-ads is served by no registry here, and an ad
 * service is not rebuilt). There is no ad network, so every load fails through the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	
	private static final int ERROR_CODE_NETWORK_ERROR = 2;
	private AdListener listener;
	
	public InterstitialAd(Context context) {
	}
	
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Fails every load at once on the caller's thread; Google's loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
		}
	}
	
	/** Nothing is ever loaded, so there is nothing to show. */
	public void show() {
	}
}
