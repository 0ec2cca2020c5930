/*
 * Bid-setting dialog opened at the start of each round. Its buttons change the bid held by
 * PEActivity through changeBid and resetBid, then copy the activity's formatted bid into the
 * field, so the activity remains the owner of the value. Try starts the game only for a positive
 * bid, and Back closes the activity.
 */
package eu.telridor.dragopet.peteggs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Wallet;

public class PEDialogInitial extends PEDialog {
	
	private Wallet wallet;
	
	public PEDialogInitial(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		
		initComponents(context);
		
		// Built only after super has set the layout, since findViewById needs it to find
		// wallet_layout.
		wallet = new DPWallet(context, (ViewGroup) findViewById(R.id.wallet_layout));
	}

	@Override
	protected void addContentView() {
		setContentView(R.layout.pe_dialog_initial);
	}
	
	private void initComponents(final Context context) {
		// The context must be the PEActivity itself; any other context makes this cast throw.
		final PEActivity activity = (PEActivity) context;
		final TextView textBid = (TextView) findViewById(R.id.bid_field);
		// Matches the bid of 0 that reset leaves before each of these dialogs is opened.
		textBid.setText("0");
		
		findViewById(R.id.button_try).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a zero bid the tap does nothing and the dialog stays open.
				if (activity.getUserBid() > 0) {
					activity.startGame();
					dismiss();
				}
			}
		});
		
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
				dismiss();
			}
		});
		
		findViewById(R.id.button_plus_100).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.changeBid(100);
				// Shows the clamped value, not the requested step, so a cap at the coin balance is
				// visible at once.
				textBid.setText(activity.getUserBidString());
			}
		});

		findViewById(R.id.button_plus_1000).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.changeBid(1000);
				textBid.setText(activity.getUserBidString());
			}
		});

		findViewById(R.id.button_minus_100).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.changeBid(-100);
				textBid.setText(activity.getUserBidString());
			}
		});

		findViewById(R.id.button_minus_1000).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.changeBid(-1000);
				textBid.setText(activity.getUserBidString());
			}
		});

		findViewById(R.id.button_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.resetBid();
				textBid.setText(activity.getUserBidString());
			}
		});
	}
	
	public Wallet getWallet() {
		return wallet;
	}
	
}
