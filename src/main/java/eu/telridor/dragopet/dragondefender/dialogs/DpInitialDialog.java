/*
 * Start menu of the defender game that sends its buttons to this app's achievements, help and shop
 * dialogs and to a restart confirmation. The InitialDialog base wires the buttons whose ids come
 * from the getters. The wallet and skill shop are kept only to pass on to DpShopDialog. Starting
 * skips confirmation when the last round reached is 2 or lower, and showing the menu also adds ad
 * icons to the adBanner view.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import eu.telridor.decorator.SkillShop;
import eu.telridor.defender.dialog.InitialDialog;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.thirdparties.metaps.MetApsDirectTap;
import eu.telridor.wallet.Wallet;

public class DpInitialDialog extends InitialDialog {

	private final Wallet wallet;
	private final SkillShop skillShop;

	public DpInitialDialog(Activity activity, DefenderGame game,
			DefenderMemory memory, SkillShop skillShop, Wallet wallet) {
		super(activity, game, memory);
		this.skillShop = skillShop;
		this.wallet = wallet;
	}

	@Override
	protected void openConfirmDialog(final Activity activity,
			final DefenderGame game) {
		// when the lvl is lower than 3 the game starts without confirmation
		if (memory.getLastRound() <= 2 && game != null) {
			game.start();
			this.dismiss();
			return;
		}

		// The confirmation runs in its own full-screen dialog with a transparent background.
		// Because it is cancelable, the back key closes only this dialog and leaves the start menu
		// open, just like the No button.
		final Dialog dialog = new Dialog(activity,
				android.R.style.Theme_NoTitleBar_Fullscreen);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.defender_dialog_restart_confirmation);
		dialog.setCancelable(true);

		dialog.show();

		// Yes starts the game and then closes both the confirmation and the start menu.
		dialog.findViewById(R.id.button_yes).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						game.start();
						dialog.dismiss();
						DpInitialDialog.this.dismiss();
					}
				});

		dialog.findViewById(R.id.button_no).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

	}
	
	@Override
	public void show() {
		super.show();
		// Any exception from adding the ad icons is printed and swallowed, so the menu that
		// super.show already displayed stays usable.
		try {
			MetApsDirectTap.showIcons(activity, 
					(ViewGroup) findViewById(R.id.adBanner), true);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.defender_dialog_initial;
	}

	@Override
	protected void openAchievementsDialog(final Activity activity) {
		new DpAchievementsDialog(activity);
	}

	@Override
	protected void openHelpDialog(final Activity activity) {
		new DpHelpDialog(activity);
	}

	@Override
	protected void openShopDialog(final Activity activity) {
		// A new shop dialog is built on every press and receives the same memory, skill shop and
		// wallet.
		new DpShopDialog(activity, memory, skillShop, wallet).show();
	}

	@Override
	protected int getCounterBestScore() {
		return R.id.best_score_value;
	}

	@Override
	protected int getButtonAchievements() {
		return R.id.button_achievements;
	}

	@Override
	protected int getButtonContinue() {
		return R.id.button_continue;
	}

	@Override
	protected int getButtonStart() {
		return R.id.button_start;
	}

	@Override
	protected int getButtonShop() {
		return R.id.button_shop;
	}

	@Override
	protected int getButtonHelp() {
		return R.id.button_help;
	}

	@Override
	protected int getButtonEnd() {
		return R.id.button_end;
	}
}
