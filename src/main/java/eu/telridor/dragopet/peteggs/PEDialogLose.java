/*
 * Loss screen shown after a wrong egg. It shows the stake with a minus sign, read from PEActivity
 * before anything resets it. Try again resets the activity and opens a new bid dialog, and End
 * closes the activity.
 */
package eu.telridor.dragopet.peteggs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.xmass.R;

public class PEDialogLose extends PEDialog {
	
	private static final String MINUS = "-";
	
	public PEDialogLose(final Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		initComponents(context);
	}

	@Override
	protected void addContentView() {
		setContentView(R.layout.pe_dialog_lose);
	}
	
	private void initComponents(final Context context) {
		final PEActivity activity = (PEActivity) context;
		
		final TextView bidValue = (TextView) findViewById(R.id.text_reward);
		// The bid is read here, at construction, so the value shown is the stake that was just
		// removed.
		bidValue.setText(MINUS + DPUtil.formatNumber(activity.getUserBid()));
		
		findViewById(R.id.button_try_again).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// reset runs before the new dialog, so the dialog's "0" matches the activity's
				// bid.
				activity.reset();
				new PEDialogInitial(context).show();
				dismiss();
			}
		});
		
		findViewById(R.id.button_end).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
				dismiss();
			}
		});
	}
	
}
