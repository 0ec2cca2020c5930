/*
 * A prize that claim grants, plus data used to display it.
 */
package eu.telridor.dragopet.arena.events;

import android.app.Activity;

public interface BattleReward {

	void claim(Activity activity);
	
	int getImageResId();
	
	int getDescriptionId();
	
	int getAmount();
}
