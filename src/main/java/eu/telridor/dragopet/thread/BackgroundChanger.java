/*
 * Runnable that sets the stored view's background to the stored drawable resource id each time it
 * runs.
 */
package eu.telridor.dragopet.thread;

import android.view.View;

public class BackgroundChanger implements Runnable
{
	private View view;
	private int resId;
	
	public BackgroundChanger( View view, int resId ) {
		this.view = view;
		this.resId = resId;
	}
	@Override
	public void run() {
		view.setBackgroundResource( resId );
	}
}
