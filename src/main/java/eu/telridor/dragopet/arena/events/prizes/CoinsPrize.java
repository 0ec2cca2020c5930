/*
 * A reward that adds its amount of coins to the player's wallet when claimed, and carries image
 * and description resource ids for display.
 */
package eu.telridor.dragopet.arena.events.prizes;

import android.app.Activity;

import eu.telridor.dragopet.arena.events.BattleReward;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class CoinsPrize implements BattleReward {

	private final int imageResId;
	private final int descriptionResId;
	private final int amount;
	
	public CoinsPrize(int resId, int descriptionResId, int amount) {
		this.imageResId = resId;
		this.descriptionResId = descriptionResId;
		this.amount = amount;
	}	
	
	@Override
	public void claim(Activity activity) {
		// Each claim builds a new DPWallet for the activity and adds the amount in Currency.COINS;
		// nothing records that the prize was already claimed.
		Wallet wallet = new DPWallet(activity);
		wallet.add(Currency.COINS, this.amount);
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
