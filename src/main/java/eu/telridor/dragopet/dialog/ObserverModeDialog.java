/*
 * Fills the shared OcnDialog layout with the observer-mode title and short description. It shows
 * the close and "don't show again" buttons and hides OK and the image. "Don't show again" records
 * the choice through DPSettSystem before closing, while close only dismisses.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.view.View;

import eu.telridor.dragopet.memory.DPSettSystem;
import eu.telridor.dragopet.xmass.R;

public class ObserverModeDialog extends OcnDialog
{

	public ObserverModeDialog(Activity activity)
	{
		super(activity, R.layout.dialog_info_ocn);
	}
	
	/**
	 * Called from the OcnDialog constructor, so it relies only on inherited fields. The activity
	 * field is already assigned at that point; fields declared in this subclass would not be.
	 */
	@Override
	protected void fillComponents()
	{
		viewTitle.setText(activity.getText(R.string.observer_mode_title));
		viewDescription.setText(activity.getText(R.string.observer_mode_short_description));

		// Close button
		buttonClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		// Don't show again button
		buttonDontShowAgain.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The preference is stored before dismissing, so the choice persists even though
				// the dialog goes away.
				DPSettSystem.dontDisplayObserverModeInfo(activity);
				dismiss();
			}
		});
		
		// Show only the relevant views
		viewTitle.setVisibility(View.VISIBLE);
		viewDescription.setVisibility(View.VISIBLE);
		buttonClose.setVisibility(View.VISIBLE);
		buttonDontShowAgain.setVisibility(View.VISIBLE);
		buttonOk.setVisibility(View.GONE);
		image.setVisibility(View.GONE);
	}

}
