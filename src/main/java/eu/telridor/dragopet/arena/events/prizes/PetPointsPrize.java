/*
 * A reward whose claim passes its amount to PetTrainer.update together with the flag true. Its
 * image resource id and amount are also read by display code, such as the reward dialog in
 * BattleEventBase.
 */
package eu.telridor.dragopet.arena.events.prizes;

import android.app.Activity;

import eu.telridor.dragopet.arena.events.BattleReward;
import eu.telridor.dragopet.utilities.PetTrainer;

public class PetPointsPrize implements BattleReward {

	private final int imageResId;
	private final int descriptionResId;
	private final int amount;	
	
	/**
	 * All three values are final and set only here.
	 */
	public PetPointsPrize(int imageResId, int descriptionResId, int amount) {
		this.imageResId = imageResId;
		this.descriptionResId = descriptionResId;
		this.amount = amount;
	}
	
	@Override
	public void claim(Activity activity) {
		PetTrainer.update(activity, this.amount, true);
	}

	@Override
	public int getImageResId() {
		return this.imageResId;
	}

	@Override
	public int getDescriptionId() {
		return this.descriptionResId;
	}

	@Override
	public int getAmount() {
		return this.amount;
	}
	
}
