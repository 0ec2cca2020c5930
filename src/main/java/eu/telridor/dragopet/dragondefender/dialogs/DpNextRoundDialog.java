/*
 * Between-rounds dialog that maps NextRoundDialog's repair, end and next-round buttons and its
 * repair-cost counter to this app's view ids.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;

import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.dialog.NextRoundDialog;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Wallet;

public class DpNextRoundDialog extends NextRoundDialog {

	public DpNextRoundDialog(Activity activity, DefenderGame defenderLogic,
			AudioManager audio) {
		super(activity, defenderLogic, audio);
	}

	@Override
	protected Wallet getWallet(Activity activity) {
		return new DPWallet(activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.defender_dialog_next_round;
	}

	@Override
	protected int getCounterRepairCost() {
		return R.id.cost_counter;
	}

	@Override
	protected int getButtonRepair() {
		return R.id.button_repair;
	}

	@Override
	protected int getButtonEnd() {
		return R.id.button_end;
	}

	@Override
	protected int getButtonNextRound() {
		return R.id.button_next_round;
	}

}
