/*
 * Shows a message on construction that the pet is out of food, with two choices. Collect plays
 * feedback, opens the shop entrance activity and dismisses. Later plays feedback and only
 * dismisses.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;

public class OutOfFoodDialog extends Dialog
{	
	public OutOfFoodDialog(final Activity activity, Food food)
	{
		super(activity);
		// The default theme is used, so it appears as a regular centred dialog rather than
		// fullscreen.
		setContentView(R.layout.dialog_out_of_food);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		init(activity);
		show();
	}

	private void init(final Activity activity)
	{
		TextView tvCollect = (TextView) findViewById(R.id.dialogOutOfFruitsCollectButton);
		tvCollect.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Helper.playButtonFeedback();
				// The shop is launched first; the dialog is dismissed afterwards in the same
				// click.
				IntentHelper.launchActivity(activity, IntentHelper.getShopEntranceIntent(activity));
				dismiss();
			}
		});
		
		TextView tvLater = (TextView) findViewById(R.id.dialogOutOfFruitsLaterButton);
		tvLater.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Helper.playButtonFeedback();
				dismiss();
			}
		});
	}
}
