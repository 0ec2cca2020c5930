/*
 * Runs one round: a ThreadBase loop asked for 30 fps calls updateGame to pop up moles, advance the
 * views and count down the level time, while the touch listener turns each ACTION_DOWN on a cell
 * into tap. Both entry points are synchronized on the game and do nothing unless state is PLAY.
 * Score, level and time reach the activity only through runnables posted with runOnUiThread.
 * startGame resets totals, starts level 1, then sets PLAY and starts a fresh thread; pauseGame and
 * resumeGame stop and recreate that thread.
 */
package eu.telridor.dragopet.dragomole.system;

import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.dragomole.activity.DMGameActivity;
import eu.telridor.dragopet.dragomole.view.DMView;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.game.ThreadBase;

import java.util.ArrayList;
import java.util.Random;

/**
 * Mole Splasher: moles and fakes pop out of the mounds; splash the level's
 * number of moles before its time runs out to reach the next, faster level.
 */
public class DMGame {

	public enum State {
		PLAY, PAUSED, END
	}

	private static final int FPS = 30;
	/**
	 * Integer division gives 33 ms per tick, so a 30000 ms level ends after 910 ticks.
	 */
	private static final int TICK = 1000 / FPS;
	// Time of a level, in ms
	private static final int TIME_MAX = 30000;
	private static final int HITS_FIRST_LEVEL = 10;
	private static final int HITS_PER_LEVEL = 2;
	// Delay between two pop ups, in ms
	private static final int POP_DELAY_FIRST_LEVEL = 1200;
	private static final int POP_DELAY_PER_LEVEL = 100;
	private static final int POP_DELAY_MIN = 400;
	// One pop up in FAKE_CHANCE is a fake
	private static final int FAKE_CHANCE = 4;
	private static final int SCORE_PER_HIT = 10;

	private final DMGameActivity activity;
	private final BitmapManager bitmapManager;
	private final ArrayList<DMView> dmViews = new ArrayList<DMView>();
	private final Random random = new Random();
	private ThreadBase thread;
	private State state = State.END;
	private boolean gameOver = false;
	private int score;
	private int level;
	private int hits;
	private int hitsMax;
	private int hitsAll;
	private int hitsWrong;
	private int time;
	private int popTime;

	/**
	 * Consumes every event, but only ACTION_DOWN counts as a tap; the view is cast to DMView
	 * because only the game's cells get this listener.
	 */
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				tap((DMView) v);
			}
			return true;
		}
	};

	private final Runnable timeUpdater = new Runnable() {

		@Override
		public void run() {
			activity.setTime(time);
			activity.updatePulseView(time, TIME_MAX);
		}
	};

	private final Runnable textsUpdater = new Runnable() {

		@Override
		public void run() {
			activity.setScore(score);
			activity.setLevel(level);
			activity.setHits(hits, hitsMax);
		}
	};

	public DMGame(DMGameActivity activity, BitmapManager bitmapManager, int cellCounter) {
		this.activity = activity;
		this.bitmapManager = bitmapManager;
		for (int i = 0; i < cellCounter; i++) {
			DMView view = new DMView(activity, this);
			view.setOnTouchListener(touchListener);
			dmViews.add(view);
		}
	}

	public void startGame() {
		score = 0;
		level = 1;
		hitsAll = 0;
		hitsWrong = 0;
		for (DMView view : dmViews) {
			view.setMode(DMView.Mode.MOUND);
		}
		startLevel();
		gameOver = false;
		state = State.PLAY;
		startThread();
		DUtilsSfx.playMusic(DPResources.musicGame3, DPResources.volumeMusic, DPResources.isMusicEnabled);
	}

	public void pauseGame() {
		// State changes before the thread is stopped, so a tick or tap arriving meanwhile returns
		// at once.
		state = State.PAUSED;
		stopGame();
	}

	public void resumeGame() {
		state = State.PLAY;
		startThread();
		DUtilsSfx.playMusic(DPResources.musicGame3, DPResources.volumeMusic, DPResources.isMusicEnabled);
	}

	public void stopGame() {
		if (thread != null) {
			thread.stopThread();
		}
		DUtilsSfx.pauseMusic(DPResources.musicGame3);
	}

	public void makeGameOver() {
		state = State.END;
		gameOver = true;
		stopGame();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.openDialogGameOver();
			}
		});
	}

	private void startThread() {
		// A new ThreadBase is made on each start, so resume does not reuse the stopped one.
		thread = new ThreadBase() {

			@Override
			public int getFps() {
				return FPS;
			}

			@Override
			public void update() {
				updateGame();
			}
		};
		thread.startThread();
	}

	/**
	 * Resets hits, time and speed for the current level.
	 */
	private void startLevel() {
		hits = 0;
		// Level 1 needs 10 hits, level 3 needs 14.
		hitsMax = HITS_FIRST_LEVEL + (level - 1) * HITS_PER_LEVEL;
		time = TIME_MAX;
		popTime = getPopDelay();
		// two levels on each speed, the last one stays
		DMView.Speed[] speeds = DMView.Speed.values();
		// Index (level - 1) / 2: level 5 gives 2, capped at speeds.length - 1.
		DMView.Speed speed = speeds[Math.min((level - 1) / 2, speeds.length - 1)];
		for (DMView view : dmViews) {
			view.setLevelParams(speed);
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.setTimeMax(TIME_MAX);
			}
		});
		activity.runOnUiThread(textsUpdater);
		activity.runOnUiThread(timeUpdater);
	}

	private int getPopDelay() {
		// Drops 100 ms per level from 1200: level 5 gives 800, and level 9 and later give the 400
		// floor.
		return Math.max(POP_DELAY_MIN, POP_DELAY_FIRST_LEVEL - (level - 1) * POP_DELAY_PER_LEVEL);
	}

	/**
	 * One tick of the game loop.
	 */
	synchronized void updateGame() {
		if (state != State.PLAY) {
			return;
		}
		popTime -= TICK;
		// The delay is reset even when no mound is free, so a full board just waits for the next
		// turn.
		if (popTime <= 0) {
			popTime = getPopDelay();
			popUp();
		}
		for (DMView view : dmViews) {
			view.update();
		}
		time -= TICK;
		activity.runOnUiThread(timeUpdater);
		// Running out of time ends the whole game, not just the level; level-ups reset time in
		// startLevel.
		if (time <= 0) {
			makeGameOver();
		}
	}

	/**
	 * Shows a mole or a fake in a random empty mound.
	 */
	private void popUp() {
		ArrayList<DMView> mounds = new ArrayList<DMView>();
		for (DMView view : dmViews) {
			if (view.getMode() == DMView.Mode.MOUND) {
				mounds.add(view);
			}
		}
		if (!mounds.isEmpty()) {
			DMView view = mounds.get(random.nextInt(mounds.size()));
			// nextInt(4) == 0 makes one pop in four a fake on average.
			view.setMode(random.nextInt(FAKE_CHANCE) == 0 ? DMView.Mode.FAKE : DMView.Mode.MOLE);
		}
	}

	private synchronized void tap(DMView view) {
		if (state != State.PLAY) {
			return;
		}
		DMView.Mode mode = view.getMode();
		if (mode == DMView.Mode.MOLE) {
			// Which sound plays depends only on whether makeDead returns 0; the hit counts either
			// way.
			if (view.makeDead() == 0) {
				DUtilsSfx.playSound(DPResources.soundAngel, DPResources.volumeSound, DPResources.isSoundEnabled);
			} else {
				DUtilsSfx.playSound(DPResources.soundSplash, DPResources.volumeSound, DPResources.isSoundEnabled);
			}
			hits++;
			hitsAll++;
			// A hit is worth 10 points times the level, so 30 on level 3.
			score += SCORE_PER_HIT * level;
			// Reaching the quota moves on at once; startLevel posts the texts itself, so they are
			// posted here only otherwise.
			if (hits >= hitsMax) {
				level++;
				startLevel();
			} else {
				activity.runOnUiThread(textsUpdater);
			}
		} else if (mode == DMView.Mode.FAKE) {
			// A fake goes straight back to a mound and only raises hitsWrong; score and hits stay.
			view.setMode(DMView.Mode.MOUND);
			hitsWrong++;
			DUtilsSfx.playSound(DPResources.soundFake, DPResources.volumeSound, DPResources.isSoundEnabled);
		} else {
			// Tapping any other mode costs nothing and only plays the miss sound.
			DUtilsSfx.playSound(DPResources.soundMiss, DPResources.volumeSound, DPResources.isSoundEnabled);
		}
	}

	public ArrayList<DMView> getDMViews() {
		return dmViews;
	}

	public BitmapManager getBitmapManager() {
		return bitmapManager;
	}

	public State getState() {
		return state;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public int getScore() {
		return score;
	}

	public int getLevel() {
		return level;
	}

	public int getHitsAll() {
		return hitsAll;
	}

	public int getHitsWrong() {
		return hitsWrong;
	}
}
