/*
 * Receives Metaps offer rewards, credits the amount as coins to the wallet and then, on the UI
 * thread, shows a reward dialog and refreshes the black-market shop screen when that is the bound
 * activity.
 */
package eu.telridor.thirdparties.metaps;

import android.app.Activity;

import eu.telridor.dragopet.billing.DPShopBlackMarketActivity;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.thirdparties.Thirds;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

import net.metaps.sdk.Offer;
import net.metaps.sdk.Receiver;

public class MetApsReceiver implements Receiver {
	
	private final Activity currentActivity;
	
	public MetApsReceiver(Activity currentActivity){
		this.currentActivity = currentActivity;
	}
	
	@Override
	synchronized public boolean retrieve(final int amount, Offer offer) {
		try {
			final Wallet wallet = new DPWallet(currentActivity);
			wallet.add(Currency.COINS, amount);
			// The dialog and refresh are posted to the UI thread, so their failures are caught
			// there and cannot change the returned value.
			currentActivity.runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					try {
						Thirds.openRewardDialog(currentActivity, amount, currentActivity.getString(R.string.reward_by_metaps), Currency.COINS);
						if(currentActivity instanceof DPShopBlackMarketActivity){
							DPShopBlackMarketActivity bm = (DPShopBlackMarketActivity)currentActivity;
							bm.updateComponents();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});			 
		} catch (Exception e) {
			// Returning false tells the SDK the credit failed, which happens only if creating or
			// updating the wallet throws.
			e.printStackTrace();
			return false;
		} catch (Error e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean finalizeOnError(Offer offer) {
		// Always returns true, whatever offer failed.
		return true;
	}

}
