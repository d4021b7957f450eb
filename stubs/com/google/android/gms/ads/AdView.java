// Stand-in for the AdMob SDK's banner AdView: an empty view whose loads fail later on the main
// looper, since no ad server can be reached here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private final AdLoader loader = new AdLoader();

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		loader.load();
	}

	public void setAdListener(AdListener listener) {
		loader.setListener(listener);
	}

	public void destroy() {
		loader.stop();
	}
}
