/*
 * Holds an achievement's fixed data (key, title, message, icon, points, coins) and declares the
 * storage, reward and view steps that subclasses supply. unlock asks loadStatus whether the
 * achievement is already completed and, if it is not, runs grantReward. lock delegates to reset.
 * Both methods catch and print every exception, so a failure never reaches the caller.
 */
package eu.telridor.achievements;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class Achievement {
	protected Activity activity;
	
	protected String key;
	protected String title;
	protected String message;
	protected int iconId;
	protected int points;
    protected int coins;
    
	public Achievement(String key, String title, String message, int iconId,
                            int points, int coins) {
                super();
                this.key = key;
                this.title = title;
                this.message = message;
                this.iconId = iconId;
                this.points = points;
                this.coins = coins;
        }
	protected abstract void updateView(Activity activity, View itemView, int width, int height);
	protected abstract boolean loadStatus(Context activity);
	protected abstract void addPoints(Activity activity, int points);
    protected abstract void addCoins(Context activity, int coins);
	protected abstract void openRewardDialog(Activity activity);
	protected abstract void saveStatus(Context activity);
	protected abstract void openDialog(Activity activity);
	protected abstract void grantReward(Activity activity);
        protected abstract void setCompleted(Context activity);
        protected abstract void reset(Context activity);
	
        /**
         * Any exception from reset is printed and dropped, so the caller cannot tell whether the
         * status was cleared.
         */
        public void lock(Context activity) {		
                try {
                        reset(activity);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
        
	/**
	 * Returns true only when this call granted the reward. An already completed achievement gives
	 * false, and so does an exception from loadStatus or grantReward, even if grantReward had
	 * partly run.
	 */
	public boolean unlock(Activity activity) {		
		boolean result = false;
		
		try {
			if (!isCompleted(activity.getApplicationContext())) {
				grantReward(activity);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Completion is read through the subclass's loadStatus on every call; this class keeps no
	 * completed flag of its own.
	 */
	public boolean isCompleted(Context activity) {
		return loadStatus(activity);
	}
	
	protected String getKey() {
		return key;
	}

	protected String getTitle() {
		return title;
	}

	protected String getMessage() {
		return message;
	}

	protected int getIconId() {
		return iconId;
	}

	protected int getPoints() {
		return points;
	}

	protected int getCoins() {
		return coins;
	}
}
