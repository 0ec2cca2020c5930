/*
 * Shows an info dialog on construction. Its OK button dismisses it and, when the checkbox is
 * ticked, stores the preference through DPSettSystem.saveGameInteractionInfo. Closing with the
 * back key dismisses without saving, whatever the checkbox state.
 */
package eu.telridor.dragopet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import eu.telridor.dragopet.memory.DPSettSystem;
import eu.telridor.dragopet.xmass.R;

public class InteractionInfoDialog extends Dialog
{
	public InteractionInfoDialog(final Context context)
	{
		super(context,android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_interaction_info);
		setCancelable(true);
		
		final CheckBox checkBox=(CheckBox)findViewById(R.id.dialogInteractionInfoCheckBox);	
		Button buttonOk=(Button)findViewById(R.id.dialogInteractionInfoButton);
		buttonOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The checkbox is read at click time, so its latest state decides whether the
				// preference is saved.
				if(checkBox.isChecked())
				{
					DPSettSystem.saveGameInteractionInfo(context);
				}
				dismiss();
			}
		});
		
		show();
	}
}
