// Stand-in for the DirectTap SDK (ads): the icon ad view, which stays empty.
package com.directtap;

import android.content.Context;
import android.view.View;

public class DirectTapIcon extends View {

	public DirectTapIcon(Context context) {
		super(context);
	}
}
