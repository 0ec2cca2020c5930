/*
 * Binds the generic end-of-game dialog to this app's layout and view ids and supplies the
 * achievement check. The EndDialog base receives the game, memory, audio and wallet and calls
 * these hooks; the id getters only tell it which views to fill.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;

import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.GameScore;
import eu.telridor.defender.dialog.EndDialog;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Wallet;

public class DpEndDialog extends EndDialog {

	public DpEndDialog(Activity activity, DefenderGame defenderLogic,
			DefenderMemory memory, AudioManager audio, Wallet wallet) {
		super(activity, defenderLogic, memory, audio, wallet);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.defender_dialog_end;
	}
	
	@Override
	protected void validateAchievements(GameScore scores) {
		Unlocker.validateDragoDefenderLevelAchievements(activity,
				scores.getHighestLevel(), scores.getDestroyedEnemies(),
				scores.getDestroyedBosses(), scores.getCreatedBullets());
	}

	@Override
	protected int getCounterDestroyed() {
		return R.id.destroyed_counter;
	}

	@Override
	protected int getCounterBestScore() {
		return R.id.best_score_counter;
	}

	@Override
	protected int getCounterScore() {
		return R.id.score_counter;
	}

	@Override
	protected int getCounterRound() {
		return R.id.round_counter;
	}

	@Override
	protected int getCounterCoins() {
		return R.id.coins_counter;
	}

	@Override
	protected int getButtonNext() {
		return R.id.button_next;
	}

}
