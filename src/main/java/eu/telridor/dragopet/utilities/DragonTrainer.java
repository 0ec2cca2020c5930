/*
 * Implements the Trainer interface by passing the stored activity to PetTrainer.getLevel.
 */
package eu.telridor.dragopet.utilities;

import android.app.Activity;

import eu.telridor.trainer.Trainer;

public class DragonTrainer implements Trainer {
	
	private final Activity activity;
	
	public DragonTrainer(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public int getLevel() {
		return PetTrainer.getLevel(activity);
	}

}
