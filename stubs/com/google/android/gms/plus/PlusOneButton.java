// Stand-in for the Google+ PlusOneButton (sign-in service, not reachable here): a plain "+1"
// button, drawn flat, that remembers the page it was initialised with as its content description.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
		// Drawn flat, so that the layout's order decides which views cover it.
		setStateListAnimator(null);
	}

	public void initialize(String url, int activityRequestCode) {
		setContentDescription(url);
	}
}
