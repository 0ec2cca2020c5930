/*
 * Acts as the alchemist shop hub: it shows the wallet inside wallet_layout and opens the dragon
 * potion shop or the DS shop as new activities on top of itself. The wallet is refreshed in every
 * onResume, so spending done in a sub-shop shows when the user comes back. The back button
 * finishes the activity. Menu music resumes and pauses with this screen.
 */
package eu.telridor.dragopet.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.activity.shop.potions.DPShopDragonPotions;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Wallet;

public class DPShopAlchemist extends AllActivity {
	// Buttons
	private Button buttonBack;
	private View buttonDragonPotions;
	private View buttonDragonHunter;
	// wallet
	private Wallet wallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DUtilsSfx.setMusicStream(this);
		setContentView(R.layout.shop_alchemist);

		// The wallet must exist before onResume, because updateComponents calls wallet.update
		// there. onCreate always runs first, so this holds.
		wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));

		initComponents();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Binds the three buttons once, in onCreate. The layout ids for the potion and hunter buttons
	 * must be Buttons, because both are cast before being stored as Views.
	 */
	private void initComponents() {
		buttonBack = (Button) findViewById(R.id.pet_stats_back_button);
		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		buttonDragonPotions = (Button) findViewById(R.id.button_alchemist_dragon_potions);
		buttonDragonPotions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDragonPotionsShop();
			}
		});
		buttonDragonHunter = (Button) findViewById(R.id.button_alchemist_hunter_shop);
		buttonDragonHunter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDsShop();
			}
		});
	}

	/**
	 * Re-reads the balance on every resume, not only on first display.
	 */
	private void updateComponents() {
		wallet.update();
	}

	private void openDsShop() {
		startActivity(new Intent(getApplicationContext(), DPShopDSActivity.class));
	}

	private void openDragonPotionsShop() {
		startActivity(new Intent(getApplicationContext(), DPShopDragonPotions.class));
	}
}
