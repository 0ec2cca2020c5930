/*
 * Pause menu that tells PauseDialog which layout and which resume and end buttons to use; the game
 * object goes straight to the base.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;

import eu.telridor.defender.dialog.PauseDialog;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.dragopet.xmass.R;

public class DpPauseDialog extends PauseDialog {

	public DpPauseDialog(Activity activity, DefenderGame defenderLogic) {
		super(activity, defenderLogic);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.defender_dialog_pause;
	}

	@Override
	protected int getButtonResume() {
		return R.id.button_resume;
	}

	@Override
	protected int getButtonEnd() {
		return R.id.button_end;
	}

}
