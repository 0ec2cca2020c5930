/*
 * A hub screen that links to the game's shops and shows the player's wallet. onCreate inflates the
 * layout, binds a wallet display to the wallet_layout group, wires one shared click listener to
 * every tile, and then turns any stored elementals into coins. Each tile click plays button
 * feedback and starts the matching screen. onResume resumes the menu music and refreshes the
 * wallet display, and onPause pauses the music.
 */
package eu.telridor.dragopet.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.activity.DecoratorActivity;
import eu.telridor.dragopet.activity.shop.potions.DPShopDragonPotions;
import eu.telridor.dragopet.billing.DPShopBlackMarketActivity;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

/**
 * This activity offers shortcuts to all DragoPet shops and wallet.
 */
public class DPShopEntranceActivity extends AllActivity {
	/**
	 * Wallet tied to the on-screen wallet views. onCreate sets it, and it must be set before
	 * updateComponents runs in onResume.
	 */
	private Wallet wallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shop_entrance_layout);

		// This must come after setContentView, because findViewById needs the inflated layout to
		// find the wallet group.
		wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));

		initComponents();

		DialogHelper.promotionalLayoutHandler(this);

		// Any exception from reading amounts or building the dialog is only logged, so the screen
		// still opens.
		try {
			verifyElementsMonetization();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
    protected void onResume() {
        super.onResume();

        DPUtil.resumeMusicMenu(this);
        // onResume also runs right after onCreate, so this refresh shows the coins the conversion
        // just added.
        updateComponents();
    }

	@Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
    public void onBackPressed() {
		// This hook runs before super, because super finishes the activity.
		backButtonPressed();
		super.onBackPressed();
	}

	private void initComponents() {
		// back button management.
		findViewById(R.id.shop_entrance_back_button).setOnClickListener(clickListener);

		// multiple items management.
		findViewById(R.id.shop_entrance_ds_layout).setOnClickListener(clickListener);
		findViewById(R.id.shop_entrance_food_layout).setOnClickListener(clickListener);
		findViewById(R.id.shop_entrance_black_market_layout).setOnClickListener(clickListener);
		findViewById(R.id.shop_entrance_seller_layout).setOnClickListener(clickListener);
		findViewById(R.id.arena_layout).setOnClickListener(clickListener);
	}

	/**
	 * One listener serves every tile and picks its action by view id. An id with no match does
	 * nothing beyond the feedback sound.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
        public void onClick(View v) {
			int id = v.getId();
			Helper.playButtonFeedback();

			if (id == R.id.shop_entrance_back_button) {
				backButtonPressed();
				// Closes this screen and goes back to the one below it.
				finish();
			} else if (id == R.id.shop_entrance_ds_layout) {
				openColoringPotions();
			} else if (id == R.id.shop_entrance_food_layout) {
				openFoodMarket();
			} else if (id == R.id.shop_entrance_seller_layout) {
				openDecorator();
			} else if (id == R.id.shop_entrance_black_market_layout) {
				openBlackMarket();
			} else if (id == R.id.arena_layout) {
				openArena();
			}
		}

	};

	private void backButtonPressed() {
	}

	/**
	 * Coin value of one unit of each elemental kind, used as weights in the sum in
	 * verifyElementsMonetization.
	 */
	private static final int PRICE_ELEM_PURPLE = 1;
	private static final int PRICE_ELEM_BLUE = 2;
	private static final int PRICE_ELEM_YELLOW = 4;
	private static final int PRICE_ELEM_GREEN = 7;
	private static final int PRICE_ELEM_RED = 10;

	private void verifyElementsMonetization() {

		int elemPurpleAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem00");
		int elemBlueAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem01");
		int elemYellowAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem02");
		int elemGreenAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem03");
		int elemRedAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem04");

		// For example, 3 purple, 2 blue and 1 red give 3*1 + 2*2 + 1*10 = 17 coins. Math.max keeps
		// the total at zero or above.
		int coins = Math.max(0, Math.round(elemPurpleAvailable * PRICE_ELEM_PURPLE + elemBlueAvailable * PRICE_ELEM_BLUE + elemYellowAvailable * PRICE_ELEM_YELLOW + elemGreenAvailable * PRICE_ELEM_GREEN + elemRedAvailable * PRICE_ELEM_RED));

		// The counts are reset to zero before the coins are added, so a later call finds nothing
		// to convert and does not pay twice.
		if (coins > 0) {
			DPUserAmounts.setCollectedElementals(getApplicationContext(), 0, 0, 0, 0, 0);

			// This is a separate wallet instance on the activity context, not the displayed field,
			// so the shown balance changes only when updateComponents runs.
			Wallet wallet = new DPWallet(this);
			wallet.add(Currency.COINS, coins);

			// If the dialog fails, the error is only logged, and the coins stay credited with no
			// message shown.
			try {
				final Dialog dialog = new Dialog(this);
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog.setContentView(R.layout.dialog_elements_monetization);
				dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}

				});
				TextView reward = (TextView) dialog.findViewById(R.id.reward_coins_text_view);
				// Shows the reward as " x 17" for the example above.
				reward.setText(" x " + coins);
				
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void updateComponents() {
		wallet.update();
	}

	private void openColoringPotions() {
		startActivity(new Intent(getApplicationContext(), DPShopDragonPotions.class));
	}

	private void openDecorator() {
		startActivity(new Intent(getApplicationContext(), DecoratorActivity.class));
	}

	private void openFoodMarket() {
		startActivity(new Intent(getApplicationContext(), DPShopFoodActivity.class));
	}

	private void openBlackMarket() {
		startActivity(new Intent(getApplicationContext(), DPShopBlackMarketActivity.class));
	}

	private void openArena() {
		// The arena intent comes from IntentHelper, not from a direct activity class.
		startActivity(IntentHelper.getArenaMenu(getApplicationContext()));
	}
}
