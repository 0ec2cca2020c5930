// Stand-in for the DirectTap SDK (ads): the banner ad view, which stays empty.
package com.directtap;

import android.content.Context;
import android.view.View;

public class DirectTapBanner extends View {

	public DirectTapBanner(Context context) {
		super(context);
	}
}
