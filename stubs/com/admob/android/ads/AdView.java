// Stand-in for the AdMob SDK's AdView, which can't be had here: a plain view that the layout
// inflates and that keeps its refresh interval; it requests no ads and opens no connection.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private int requestInterval;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRequestInterval(int seconds) {
		requestInterval = seconds;
	}
}
