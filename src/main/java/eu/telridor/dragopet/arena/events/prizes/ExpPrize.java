/*
 * A reward that carries an image, a description resource id and an amount for display. Its claim
 * changes nothing, yet BattleEventBase still calls claim and shows the reward dialog for it.
 */
package eu.telridor.dragopet.arena.events.prizes;

import android.app.Activity;

import eu.telridor.dragopet.arena.events.BattleReward;

public class ExpPrize implements BattleReward {

	private final int imageResId;
	private final int descriptionResId;
	private final int amount;
	
	public ExpPrize(int imageResId, int descriptionResId, int amount) {
		this.imageResId = imageResId;
		this.descriptionResId = descriptionResId;
		this.amount = amount;
	}	
	
	@Override
	public void claim(Activity activity) {
		// Claiming an experience prize grants nothing.
	}

	@Override
	public int getImageResId() {
		return imageResId;
	}

	@Override
	public int getDescriptionId() {
		return descriptionResId;
	}

	@Override
	public int getAmount() {
		return amount;
	}
}
