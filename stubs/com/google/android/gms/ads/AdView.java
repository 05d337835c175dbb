/*
 * Stand-in for Google Mobile Ads' banner (play-services-ads is served by no registry here, and an ad
 * service is not rebuilt): a frame that the layout inflates. There is no ad network, so it stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Does nothing here; Google's AdView requests an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
