/*
 * Runs one game session, driven by draw on each redraw. Each frame advances enemies, bullets,
 * flame and shield, then resolves hits and deaths, applies enemy damage, regenerates energy and
 * advances waves and rounds, all timed by wall-clock milliseconds. The mediator opens dialogs and
 * receives the HUD values. The view is handed this game and a touch listener during construction.
 * Pausing records a timestamp so resume can shift the bullet, energy and wave timers past the
 * paused span, and both start overloads call reset before the loop runs.
 */
package eu.telridor.defender.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.ActivityMediator;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.BulletGenerator;
import eu.telridor.defender.components.EnemyGenerator;
import eu.telridor.defender.components.TouchListener;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.enums.Enemies;
import eu.telridor.defender.items.Bullet;
import eu.telridor.defender.items.Enemy;
import eu.telridor.defender.items.Flame;
import eu.telridor.defender.items.Shield;
import eu.telridor.defender.items.Turret;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.game.GameBase;
import eu.telridor.game.enums.GameState;

import java.util.ArrayList;
import java.util.LinkedList;

public class DefenderGame extends GameBase {

	/**
	 * On the first bullet frame after reset, the shot timer is backdated by this many ms, so with
	 * a 700 ms fire interval the first shot can come 200 ms in.
	 */
	private static final long BULLET_DELAY_INITIAL = 500L;

	/**
	 * Milliseconds between wave spawns; after every third wave the next gap is halved.
	 */
	private static final long PHASE_DELAY = 7000L;

	/**
	 * Minimum waves per round; getMaxWaves raises it only for high rounds.
	 */
	private static final int MAX_WAVES = 10;

	/**
	 * Energy costs: activation needs strictly more than the cost, so 40 energy cannot raise a
	 * shield but 41 can, leaving 1.
	 */
	private static final float REQ_ENERGY_SHIELD = 40;

	private static final float REQ_ENERGY_FLAME = 55;

	/**
	 * Caps how many death sounds one frame plays on the extra thread.
	 */
	private static final int MAX_SIMULTANEUS_SOUNDS = 3;

	private int round;
	private int wave;

	private ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	private ArrayList<Bullet> bullets = new ArrayList<Bullet>();

	private Turret turret;
	private Shield shield;
	private Flame flame;

	private BulletGenerator bulletGenerator;
	private UpgradeProvider upgradeProvider;

	private int destroyed;
	private int destroyedBoss;
	private int createdBullets;
	private int score;
	private int coins;

	private float playerHealth;
	private float playerEnergy;

	private boolean canShoot = false;

	/**
	 * angleFactor is added into angle for the turret's drawn rotation and subtracted again when a
	 * bullet is fired.
	 */
	private float angleFactor = 0;
	private float angle = 90;

	private ActivityMediator mediator;

	/**
	 * Timestamp of the last pause, used by resume to shift the timers.
	 */
	private long timePause;

	private float scale = 1.0f;

	private BitmapManager bitmapManager;
	private EnemyGenerator enemyManager;

	private long gameTimer = 0; // current time (ms)
	/**
	 * For these timers, zero means unset; the update methods then initialise them on first use.
	 */
	private long timePhase = 0;
	private long timeLastGeneratedBullet = 0;
	private long timeLastEnergyRegeneration = 0;

	private AudioManager audioManager;

	private DefenderView view;

	public DefenderGame(ActivityMediator mediator, DefenderView view,
			BitmapManager bitmapManager, BulletGenerator bulletGenerator,
			EnemyGenerator enemyManager, UpgradeProvider upgradeProvider,
			AudioManager audioManager, float scale) {
		this.bulletGenerator = bulletGenerator;
		this.upgradeProvider = upgradeProvider;
		this.bitmapManager = bitmapManager;
		this.audioManager = audioManager;
		this.enemyManager = enemyManager;
		this.mediator = mediator;
		this.scale = scale;
		this.view = view;
		this.view.setGame(this);
		this.view.setOnTouchListener(new TouchListener(this));
		mediator.openInitialDialog(this);
	}

	/**
	 * Same as the first constructor, except the turret angle starts at 90 plus angleFactor.
	 */
	public DefenderGame(ActivityMediator mediator, DefenderView view,
			BitmapManager bitmapManager, BulletGenerator bulletGenerator,
			EnemyGenerator enemyManager, UpgradeProvider upgradeProvider,
			AudioManager audioManager, float scale, float angleFactor) {
		this.bulletGenerator = bulletGenerator;
		this.upgradeProvider = upgradeProvider;
		this.bitmapManager = bitmapManager;
		this.audioManager = audioManager;
		this.enemyManager = enemyManager;
		this.mediator = mediator;
		this.angleFactor = angleFactor;
		this.angle += angleFactor;
		this.scale = scale;
		this.view = view;
		this.view.setGame(this);
		this.view.setOnTouchListener(new TouchListener(this));
		mediator.openInitialDialog(this);
	}

	/**
	 * Round is set after reset, because reset forces it back to 1.
	 */
	public void start(int level) {
		reset();
		this.round = level;
		super.start();
		playMusic();
	}

	@Override
	public void start() {
		reset();
		super.start();
		playMusic();
	}

	@Override
	public void pause() {
		super.pause();
		timePause = System.currentTimeMillis();
		mediator.openPauseDialog(this);
		pauseMusic();
	}

	/**
	 * Pauses like pause but opens no dialog, so changeRound can show its own.
	 */
	public void pauseGame() {
		super.pause();
		timePause = System.currentTimeMillis();
		pauseMusic();
	}

	/**
	 * Each timer moves forward by the paused duration, so a 3000 ms pause pushes the last shot
	 * time 3000 ms later and paused time never counts toward firing, regeneration or waves.
	 */
	@Override
	public void resume() {
		super.resume();
		timeLastGeneratedBullet = timeLastGeneratedBullet
				+ (System.currentTimeMillis() - timePause);
		timeLastEnergyRegeneration = timeLastEnergyRegeneration
				+ (System.currentTimeMillis() - timePause);
		timePhase = timePhase + (System.currentTimeMillis() - timePause);
		gameTimer = System.currentTimeMillis();
		playMusic();
	}

	@Override
	public void end() {
		super.end();
		mediator.openEndDialog(this);
		pauseMusic();
		DUtilsSfx.playSound(audioManager.getEndGameSound(),
				DefenderActivity.volumeSound, DefenderActivity.hasSound);
	}

	public void restart() {
		mediator.openInitialDialog(this);
		pauseMusic();
	}

	private void playMusic() {
		DUtilsSfx.playMusic(audioManager.getMusic(),
				DefenderActivity.volumeMusic, DefenderActivity.hasMusic);
	}

	private void pauseMusic() {
		DUtilsSfx.pauseMusic(audioManager.getMusic());
	}

	/**
	 * Existing bullets and timers are kept; only the round and wave counters change before the
	 * next-round dialog.
	 */
	public void changeRound() {
		round++;
		wave = 0;
		pauseGame();
		mediator.openNextRoundDialog(this);
		DUtilsSfx.playSound(audioManager.getEndRoundSound(),
				DefenderActivity.volumeSound, DefenderActivity.hasSound);
	}

	/**
	 * Turret is nulled so updateTurret rebuilds it on the next frame.
	 */
	private void reset() {
		enemies.clear();
		bullets.clear();
		turret = null;
		stopShooting();
		coins = 0;
		score = 0;
		round = 1;
		wave = 0;
		destroyed = 0;
		destroyedBoss = 0;
		createdBullets = 0;
		// Upgrades must load before max health and energy are read, since those values come from
		// the mediator.
		mediator.loadUpgrades();
		playerHealth = mediator.getPlayerMaxHealth();
		playerEnergy = mediator.getPlayerMaxEnergy();
		timePhase = 0;
		timeLastGeneratedBullet = 0;
		timeLastEnergyRegeneration = 0;
		shield = null;
		flame = null;
		gameTimer = System.currentTimeMillis();
	}

	@Override
	public void startThread() {
		thread = new DefenderThread(view);
		thread.setRunning(true);
		thread.start();
	}

	/**
	 * Only one shield can exist at a time; a new one is refused until updateShield drops the old
	 * one.
	 */
	public void activateShield() {
		if (playerEnergy > REQ_ENERGY_SHIELD && shield == null) {
			playerEnergy -= REQ_ENERGY_SHIELD;
			shield = new Shield(bitmapManager, scale,
					upgradeProvider.getShieldTime());
			DUtilsSfx.playSound(audioManager.getShieldSound(),
					DefenderActivity.volumeSound, DefenderActivity.hasSound);
		}
	}

	public void activateFlame() {
		if (playerEnergy > REQ_ENERGY_FLAME && flame == null) {
			playerEnergy -= REQ_ENERGY_FLAME;
			flame = new Flame(bitmapManager, scale, upgradeProvider);
			DUtilsSfx.playSound(audioManager.getFlameSound(),
					DefenderActivity.volumeSound, DefenderActivity.hasSound);
		}
	}

	/**
	 * Order matters: bullets and flame damage enemies before dead ones are removed, the shield is
	 * updated before enemy attacks so it blocks them, and health is checked after damage is
	 * applied.
	 */
	@Override
	public void draw(Canvas canvas) {
		gameTimer = System.currentTimeMillis();
		if (gameState == GameState.STARTED) {
			updateEnemies(canvas);
			updateBullets(canvas);
			updateFlame(canvas);
			updateShield(canvas);
			validateEnemiesHealth(canvas);
			updateTurret(canvas);
			updateEnemiesAttack(canvas);
			validatePlayerHealth();
			validateWaveNumber();
			updateViews();
		}
	}

	/**
	 * Flame tests every enemy before moving, and it is discarded once inactive.
	 */
	private void updateFlame(Canvas canvas) {
		if (flame != null) {
			flame.draw(canvas);
			for (Enemy en : enemies) {
				flame.validateHit(en);
			}
			flame.move();
			if (!flame.isActive()) {
				flame = null;
			}
		}
	}

	private void updateShield(Canvas canvas) {
		if (shield != null) {
			shield.draw(canvas);
			// A fixed 25 ms step per frame matches the thread's 40 FPS (1000 / 40).
			shield.update(25L);
			if (!shield.isActive()) {
				shield = null;
			}
		}
	}

	public void updateViews() {
		mediator.updateRoundView(round);
		mediator.updateScoreView(score);
		mediator.updateCoinsView(coins);
		mediator.updateBarWave(wave);
		mediator.updateBarEnergy(playerEnergy);
		mediator.updateBarHealth(playerHealth);
	}

	/**
	 * The round ends only when all waves have spawned and every enemy is gone. The END check stops
	 * a round change in the same frame the player died.
	 */
	protected void validateWaveNumber() {
		if (wave >= getMaxWaves() && gameState != GameState.END) {
			if (enemies.isEmpty()) {
				changeRound();
			}
		}
	}

	/**
	 * end is called on every frame while health is at or below zero; energy regeneration below
	 * runs regardless.
	 */
	protected void validatePlayerHealth() {
		if (playerHealth <= 0) {
			end();
		}
		// Energy rises by 1 per getEnergyRegeneration ms while under the provider's limit; the
		// first call only stamps the time, so the first point comes after a full interval.
		if (playerEnergy < upgradeProvider.getPlayerEnergy()) {
			long now = System.currentTimeMillis();
			if (timeLastEnergyRegeneration == 0) {
				timeLastEnergyRegeneration = now;
			}
			long diff = now - timeLastEnergyRegeneration;
			if (diff >= upgradeProvider.getEnergyRegeneration()) {
				timeLastEnergyRegeneration = now;
				playerEnergy++;
			}
		}
	}

	/**
	 * Each enemy's isHitting decides per frame; with a shield up, no damage is subtracted and no
	 * attack sound plays.
	 */
	protected void updateEnemiesAttack(Canvas canvas) {
		for (Enemy enemy : enemies) {
			if (enemy.isHitting(gameTimer)) {
				if (shield == null) {
					playerHealth -= enemy.getDamage();
					DUtilsSfx.playSound(audioManager.getEnemyAttackSound(),
							DefenderActivity.volumeSound,
							DefenderActivity.hasSound);
				}
			}
		}
	}

	/**
	 * getBulletSpeed acts as the minimum ms between shots, so a larger value fires slower.
	 */
	private void updateBullets(Canvas canvas) {
		if (bullets == null) {
			bullets = new ArrayList<Bullet>();
		}
		long now = System.currentTimeMillis();
		if (timeLastGeneratedBullet == 0) {
			timeLastGeneratedBullet = now - BULLET_DELAY_INITIAL;
		}
		long diff = now - timeLastGeneratedBullet;
		// The bullet is aimed with angleFactor removed from the turret angle.
		if ((diff >= upgradeProvider.getBulletSpeed()) && canShoot()) {
			timeLastGeneratedBullet = now;
			bullets.add(bulletGenerator.generate(turret, angle - angleFactor));
			createdBullets++;
		}
		// Removals are queued and applied after the loop to avoid modifying the list while
		// iterating it.
		LinkedList<Bullet> bulletsToRemove = new LinkedList<Bullet>();
		for (Bullet bullet : bullets) {
			for (Enemy enemy : enemies) {
				// A bullet damages at most the first enemy it hits, because of the break.
				if (bullet.isHit(enemy)) {
					enemy.hitByBullet(bullet);
					bulletsToRemove.add(bullet);
					break;
				}
			}
			// The contains check keeps a bullet that both hit and reports true from update from
			// being queued twice.
			if (bullet.update(DefenderActivity.scWidth,
					DefenderActivity.scHeight)
					&& !bulletsToRemove.contains(bullet)) {
				bulletsToRemove.add(bullet);
			}
			bullet.draw(canvas);
		}
		while (!bulletsToRemove.isEmpty()) {
			Bullet bullet = bulletsToRemove.poll();
			this.bullets.remove(bullet);
		}
	}

	/**
	 * The first call only builds the turret and drawing starts on the next frame, so updateBullets
	 * on the very first frame sees a null turret.
	 */
	private void updateTurret(Canvas canvas) {
		if (turret == null) {
			Bitmap bitmap = bitmapManager.getTurret();
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// Placed a quarter of its width past the left edge and vertically centred: a 200x100
			// bitmap on an 800-high screen gives x -50, y 350.
			turret = new Turret(bitmap, -(bitmapWidth / 4),
					(DefenderActivity.scHeight / 2) - bitmapHeight / 2, scale, angle);
		} else {
			turret.setAngle(angle);
			turret.draw(canvas);
		}
	}

	/**
	 * Wave spawning runs before movement, so new enemies move and draw in the same frame.
	 */
	private void updateEnemies(Canvas canvas) {
		this.updateEnemiesCounter();
		for (Enemy enemy : enemies) {
			enemy.move();
			enemy.draw(canvas);
		}
	}

	/**
	 * Score, coins and kill counters are applied for each dead enemy before removal.
	 */
	private void validateEnemiesHealth(Canvas canvas) {
		LinkedList<Enemy> enemiesToRemove = new LinkedList<Enemy>();
		for (Enemy enemy : enemies) {
			if (enemy.isDead()) {
				acquireDestroyValues(enemy);
				enemiesToRemove.add(enemy);
				recognizeDestroyedEnemy(enemy);
			}
		}
		// With five deaths in one frame, only three sounds play.
		final int sounds = Math.min(enemiesToRemove.size(),
				MAX_SIMULTANEUS_SOUNDS);
		// With two or more deaths, generic death sounds play on a new thread, so the boss sound is
		// used only when a boss dies alone.
		if (sounds > 1) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						for (int i = 0; i < sounds; i++) {
							DUtilsSfx
									.playSound(audioManager.getEnemyDieSound(),
											DefenderActivity.volumeSound,
											DefenderActivity.hasSound);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			for (Enemy en : enemiesToRemove) {
				if (en.getEnemyType() == Enemies.BOSS) {
					DUtilsSfx.playSound(audioManager.getBossDieSound(),
							DefenderActivity.volumeSound,
							DefenderActivity.hasSound);
				} else {
					DUtilsSfx.playSound(audioManager.getEnemyDieSound(),
							DefenderActivity.volumeSound,
							DefenderActivity.hasSound);
				}
			}
		}
		while (!enemiesToRemove.isEmpty()) {
			Enemy en = enemiesToRemove.poll();
			enemies.remove(en);
		}
	}

	protected void acquireDestroyValues(Enemy enemy) {
		score += enemy.getValueScore();
		coins += enemy.getValueCoins();
	}

	protected void recognizeDestroyedEnemy(Enemy enemy) {
		if (enemy.getEnemyType() == Enemies.BOSS)
			destroyedBoss++;
		destroyed++;
	}

	/**
	 * Spawning stops once wave reaches getMaxWaves.
	 */
	private void updateEnemiesCounter() {
		if (wave < getMaxWaves()) {
			if (enemies == null) {
				enemies = new ArrayList<Enemy>();
			}
			long now = System.currentTimeMillis();
			// Backdating by a full delay makes wave 1 spawn on the first frame.
			if (timePhase == 0) {
				timePhase = now - PHASE_DELAY;
			}
			long diff = (now - timePhase);
			// Clearing the field triggers the next wave at once instead of waiting 7000 ms.
			if (diff >= PHASE_DELAY || enemies.isEmpty()) {
				timePhase = now;
				wave++;
				// Shifting timePhase back 3500 ms makes the following wave arrive 3500 ms later:
				// wave 3 at t, wave 4 at t + 3500.
				if (wave % 3 == 0) {
					timePhase = timePhase - PHASE_DELAY / 2;
				}
				enemies.addAll(enemyManager.generate(wave, round));
			}
		}
	}

	/**
	 * Touches before the turret exists are ignored.
	 */
	public void updateAngle(float touchX, float touchY) {
		if (turret != null) {
			float tcx = turret.getCx();
			float tcy = turret.getCy();
			float x = touchX - tcx;
			float y = touchY - tcy;
			// atan2 takes x first, so the angle is measured from the downward y axis: a touch
			// straight right gives atan2 of 90 degrees and an angle of -270 plus angleFactor.
			angle = -180
					+ angleFactor
					- (float) (Math.toDegrees((Math.atan2(x,
							y))) % 360);
		}
	}

	public void startShooting() {
		canShoot = true;
	}

	public void stopShooting() {
		canShoot = false;
	}

	public boolean canShoot() {
		return canShoot;
	}

	/**
	 * round / 10 + 10, truncated: round 25 gives 12, and rounds 1 to 19 give 10.
	 */
	public int getMaxWaves() {
		return Math.max(MAX_WAVES, (int) (round / 10f + 10));
	}

	public int getDestroyed() {
		return destroyed;
	}

	public int getDestroyedBoss() {
		return destroyedBoss;
	}

	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public float getPlayerHealth() {
		return playerHealth;
	}

	public void setPlayerHealth(float playerHealth) {
		this.playerHealth = playerHealth;
	}

	public float getPlayerEnergy() {
		return playerEnergy;
	}

	public void setPlayerEnergy(float playerEnergy) {
		this.playerEnergy = playerEnergy;
	}

	/**
	 * Maximums are read live from the mediator, not stored here.
	 */
	public float getPlayerMaxHealth() {
		return mediator.getPlayerMaxHealth();
	}

	public float getPlayerMaxEnergy() {
		return mediator.getPlayerMaxEnergy();
	}

	public int getCreatedBullets() {
		return createdBullets;
	}

	public int getScore() {
		return score;
	}

	public int getCoins() {
		return coins;
	}

}
