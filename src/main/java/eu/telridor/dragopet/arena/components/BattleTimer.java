/*
 * Keeps the arena action points, up to 5, and a time stamp in shared preferences, with one
 * instance per process. useAction spends a point and stamps the time when spending from a full
 * bar; validateStats adds one point for each 7 minutes since the stamp, capped at 5, and moves the
 * stamp to now. The values live in fields between calls; refreshStats reloads them from
 * preferences and saveStats writes them.
 */
package eu.telridor.dragopet.arena.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.DpDebug;

@SuppressLint("InlinedApi")
public class BattleTimer
{
	public static final int DEFAULT_ACTIONS = 5;
	/**
	 * 60 * 7 * 1000 = 420,000 ms, that is 7 minutes per recovered point.
	 */
	public static final long REFILL_DELAY = 60 * 7 * 1000;
	private static final long DEFAULT_TIME = 0;

	private static final String PATH = "anaXXpathXX01";
	private static final String KEY_ACTIONS = "anaXXactXX01";
	private static final String KEY_TIME = "anaXXtmeXX01";

	private static BattleTimer timer = null;
	private final SharedPreferences preferences;
	private long lastFullBarTime;
	private int actions;
	
	/**
	 * The context is only used on the first call; later calls return the same instance whatever is
	 * passed.
	 */
	public static BattleTimer getBattleTimer(Context context) {
		if(timer == null) {
			synchronized (BattleTimer.class) {
				if(timer == null) {
					timer = new BattleTimer(context);
				}
			}
		}
		return timer;
	}

	private BattleTimer(Context context)
	{
		// From API 11 on, MODE_MULTI_PROCESS lets the preferences pick up writes made by other
		// processes.
		preferences = context.getSharedPreferences(PATH, DpDebug.SDK_VERSION >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		refresh();
	}

	public void validateStats()
	{
		// Example: 2 actions and 900,000 ms elapsed give 2 + 900000 / 420000 = 4 actions; the
		// stamp is reset to now, so the leftover 60,000 ms does not carry over.
		long timeSinceFullBar = System.currentTimeMillis() - lastFullBarTime;
		if(timeSinceFullBar >= REFILL_DELAY) {
			lastFullBarTime = System.currentTimeMillis();
			if(actions < DEFAULT_ACTIONS) {
				int recoveredActions = actions + (int) (timeSinceFullBar / REFILL_DELAY);
				if(recoveredActions > DEFAULT_ACTIONS) {
					recoveredActions = DEFAULT_ACTIONS;
				}
				actions = recoveredActions;
				updateParameters();
			}
		}
	}

	public void saveStats()
	{
		updateParameters();
	}

	public void refreshStats()
	{
		refresh();
	}
	
	public boolean useAction()
	{
		boolean result = false;
		if (actions > 0)
		{
			// The stamp is only set when leaving a full bar, so refill time counts from the first
			// point spent.
			if (actions == DEFAULT_ACTIONS)
			{
				lastFullBarTime = System.currentTimeMillis();
			}
			actions--;
			updateParameters();
			result = true;
		}
		return result;
	}

	private void refresh()
	{
		lastFullBarTime = preferences.getLong(KEY_TIME, DEFAULT_TIME);
		actions = preferences.getInt(KEY_ACTIONS, DEFAULT_ACTIONS);
	}

	private void updateParameters()
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_ACTIONS, actions);
		editor.putLong(KEY_TIME, lastFullBarTime);
		// commit writes synchronously before returning.
		editor.commit();
	}

	public int getActions()
	{
		return actions;
	}

	public long getLastFullBarTime()
	{
		return lastFullBarTime;
	}
}
