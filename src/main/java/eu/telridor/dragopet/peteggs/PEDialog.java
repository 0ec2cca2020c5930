/*
 * Base for the pet-eggs dialogs. Every constructor centres the window, clears its background, lets
 * the subclass set its layout through addContentView, and makes the dialog non-cancelable so only
 * its own buttons close it.
 */
package eu.telridor.dragopet.peteggs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

public abstract class PEDialog extends Dialog {
	
	public PEDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public PEDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public PEDialog(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		getWindow().setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		// Runs inside the superclass constructor, before any subclass constructor body. Subclasses
		// therefore look up their views only after super returns.
		addContentView();
		
		setCancelable(false);
	}
	
	protected abstract void addContentView();
	
}
