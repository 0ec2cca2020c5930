/*
 * Black market screen: onCreate inflates the layout, wires the offers button to the offer wall and
 * the back button to finish, and builds the wallet over its layout; onResume resumes menu music
 * and refreshes the wallet, and onPause pauses the music.
 */
package eu.telridor.dragopet.billing;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.thirdparties.metaps.MetApsOfferwall;
import eu.telridor.wallet.Wallet;

/**
 * The black market: shows the wallet and leads to the offer wall, whose
 * rewards refresh it (MetApsReceiver).
 */
public class DPShopBlackMarketActivity extends AllActivity {
	private Wallet wallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DUtilsSfx.setMusicStream(this);

		setContentView(R.layout.shop_black_market);

		findViewById(R.id.black_market_offers_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MetApsOfferwall.showOfferWall(DPShopBlackMarketActivity.this);
			}
		});
		findViewById(R.id.pet_stats_back_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Built after setContentView, since it needs wallet_layout from the inflated layout.
		wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));
	}

	@Override
	protected void onResume() {
		super.onResume();
		DPUtil.resumeMusicMenu(this);
		updateComponents();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DPUtil.pauseMusicMenu();
	}

	/**
	 * Posts the refresh to the UI thread so it may be called from any thread; wallet is set in
	 * onCreate, so calls must come after it.
	 */
	public void updateComponents() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				wallet.update();
			}
		});
	}
}
