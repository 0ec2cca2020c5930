/*
 * Base class for dialogs built on a common layout. The constructor applies the layout, looks up
 * six views by fixed ids, lets the subclass fill them, and finally shows the dialog. Any layout
 * passed in must use these ids. A view the layout lacks is left null, and the subclass must not
 * touch it.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.xmass.R;

public abstract class OcnDialog extends Dialog
{
	protected final Activity activity;
	protected ImageView image;
	protected TextView viewTitle;
	protected TextView viewDescription;
	protected Button buttonOk;
	protected Button buttonClose;
	protected Button buttonDontShowAgain;
	
	public OcnDialog(Activity activity, int layoutId)
	{
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.activity = activity;
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(layoutId);
		setCancelable(true);
		// The lookups must run before fillComponents, which reads these fields. Both run inside
		// the superclass constructor, before any subclass constructor body or field initializer.
		initComponents();
		fillComponents();
		show();
	}

	private void initComponents()
	{
		image = (ImageView)findViewById(R.id.image);
		viewTitle = (TextView)findViewById(R.id.title);
		viewDescription = (TextView)findViewById(R.id.description);
		buttonOk = (Button)findViewById(R.id.button_ok);
		buttonClose = (Button)findViewById(R.id.button_close);
		buttonDontShowAgain = (Button)findViewById(R.id.button_dont_show_again);
	}

	protected abstract void fillComponents();
}
