/*
 * Plugs this app's parts into the base defender activity. It supplies the layout and view ids; the
 * bitmap, audio, bullet and enemy implementations; the upgrade provider; the four dialogs; and the
 * music and sound settings. preInitialization creates the wallet and the memory that later hooks
 * hand out. Analytics is started and stopped with the activity and is told about each game over
 * and each new round.
 */
package eu.telridor.dragopet.dragondefender;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.base.UpgradeProviderBase;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.BulletGenerator;
import eu.telridor.defender.components.EnemyGenerator;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.game.DefenderGame;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.dragondefender.dialogs.DpEndDialog;
import eu.telridor.dragopet.dragondefender.dialogs.DpInitialDialog;
import eu.telridor.dragopet.dragondefender.dialogs.DpNextRoundDialog;
import eu.telridor.dragopet.dragondefender.dialogs.DpPauseDialog;
import eu.telridor.dragopet.dragondefender.implementation.DpAudioManager;
import eu.telridor.dragopet.dragondefender.implementation.DpBitmapManager;
import eu.telridor.dragopet.dragondefender.implementation.DpBulletGenerator;
import eu.telridor.dragopet.dragondefender.implementation.DpEnemyGenerator;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.DefenderEvent;
import eu.telridor.wallet.Wallet;

public class DragonDefender extends DefenderActivity {
	/**
	 * Passed to DragonDefenderMemory as its skill version.
	 */
	public static final String SKILL_VERSION = "ddX01X";
	public static final String MEM_PATH = "defenderXdpXmemX01";
	public static final String SHOP_MEM_PATH = "defenderXdpXshopX01";
	
	private DragonDefenderMemory defenderMemory;
	private Wallet wallet;

	/**
	 * getDefenderMemory and the initial dialog read the fields set here, so they see null if used
	 * before this hook runs.
	 */
	@Override
	protected void preInitialization() {
		wallet = new DPWallet(this);
		// Gets MEM_PATH and SKILL_VERSION along with the application context rather than the
		// activity.
		defenderMemory = new DragonDefenderMemory(getApplicationContext(), MEM_PATH, SKILL_VERSION);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Called after super, pairing with Analytics.stop in onStop.
		Analytics.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.stop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.defender_layout_defender_game;
	}

	@Override
	protected DefenderMemory getDefenderMemory() {
		return defenderMemory;
	}

	@Override
	protected BitmapManager getBitmapManager() {
		// Each call builds a new manager; the same holds for the other factory methods below.
		return new DpBitmapManager();
	}

	@Override
	protected UpgradeProvider getUpgradeProvider(DefenderMemory defenderMemory) {
		// The generic base provider, fed with the memory the base activity passes in.
		return new UpgradeProviderBase(defenderMemory);
	}

	@Override
	protected BulletGenerator getBulletGenerator(BitmapManager bmpManager,
			AudioManager audioManager, float scale, UpgradeProvider dataPack) {
		return new DpBulletGenerator(bmpManager, audioManager, scale, dataPack);
	}

	@Override
	protected EnemyGenerator getEnemyGenerator(BitmapManager bmpManager,
			AudioManager audioManager, float dpScale, int w, int h) {
		return new DpEnemyGenerator(bmpManager, audioManager, dpScale, w, h);
	}

	@Override
	public void openInitialDialog(DefenderGame defenderGame) {
		// The memory object fills two parameters of the dialog, next to the shared wallet.
		new DpInitialDialog(this, defenderGame, defenderMemory, defenderMemory,
		                wallet);
	}

	@Override
	public void openPauseDialog(DefenderGame defenderGame) {
		new DpPauseDialog(this, defenderGame);
	}

	@Override
	public void openEndDialog(DefenderGame defenderGame) {
		// memory and audioManager are inherited from the base activity.
		new DpEndDialog(this, defenderGame, memory, audioManager, wallet);
		// The dialog is opened first. The round is reported only when a game is present, and any
		// failure while reporting is printed and swallowed so the dialog flow goes on.
		if(defenderGame != null) {
			try {
				Analytics.registerEvent(new DefenderEvent(DefenderEvent.Action.GAME_OVER,
				                defenderGame.getRound()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void openNextRoundDialog(DefenderGame defenderGame) {
		// Same reporting as openEndDialog, with the NEXT_ROUND action.
		new DpNextRoundDialog(this, defenderGame, audioManager);
		if(defenderGame != null) {
			try {
				Analytics.registerEvent(new DefenderEvent(DefenderEvent.Action.NEXT_ROUND,
				                defenderGame.getRound()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected AudioManager getAudioManager() {
		return new DpAudioManager(this);
	}

	@Override
	protected float getMusicVolume() {
		// The settings getters read DPResources each time they are called, so they reflect its
		// current values.
		return DPResources.volumeMusic;
	}

	@Override
	protected float getSoundVolume() {
		return DPResources.volumeSound;
	}

	@Override
	protected boolean hasMusic() {
		return DPResources.isMusicEnabled;
	}

	@Override
	protected boolean hasSound() {
		return DPResources.isSoundEnabled;
	}

	@Override
	protected int getDefenderViewId() {
		// This and the following getters give the base activity the resource ids of its view,
		// buttons, counters and progress bars.
		return R.id.defender_view;
	}

	@Override
	protected int getButtonPauseId() {
		return R.id.button_pause;
	}

	@Override
	protected int getButtonShieldId() {
		return R.id.button_shield;
	}

	@Override
	protected int getButtonFlameId() {
		return R.id.button_flame;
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
	protected int getCounterHealth() {
		return R.id.health_counter;
	}

	@Override
	protected int getCounterEnergy() {
		return R.id.energy_counter;
	}

	@Override
	protected int getBarWave() {
		return R.id.progress_bar_wave;
	}

	@Override
	protected int getBarHealth() {
		return R.id.progress_bar_health;
	}

	@Override
	protected int getBarEnergy() {
		return R.id.progress_bar_energy;
	}

}
