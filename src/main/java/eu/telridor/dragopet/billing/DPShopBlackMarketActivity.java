package eu.telridor.dragopet.billing;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout walletLayout = new FrameLayout(this);
		layout.addView(walletLayout);
		Button buttonOffers = new Button(this);
		buttonOffers.setText(R.string.reward_by_metaps);
		buttonOffers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MetApsOfferwall.showOfferWall(DPShopBlackMarketActivity.this);
			}
		});
		layout.addView(buttonOffers);
		setContentView(layout);

		wallet = new DPWallet(getApplicationContext(), walletLayout);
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

	public void updateComponents() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				wallet.update();
			}
		});
	}
}
