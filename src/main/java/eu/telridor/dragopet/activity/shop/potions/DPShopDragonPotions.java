/*
 * Shows the coloring-potion shop screen: onCreate builds a wallet view, a DecoratorMem under
 * SkinsHelper's path, the PotionsData item list and a DragoDecorator that joins them with the
 * trainer and the layout and drawable ids. onResume then refreshes the wallet and the decorator,
 * and the back button finishes the activity.
 */
package eu.telridor.dragopet.activity.shop.potions;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.decorator.DragoDecorator;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.DragonTrainer;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Wallet;

public class DPShopDragonPotions extends AllActivity {

	private DragonTrainer trainer;
	private DecoratorData data;
	private Decorator decorator;
	private DecoratorMem memory;
	private Wallet wallet;

	private Button buttonBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DUtilsSfx.setMusicStream(this);
		// The layout must be set before the wallet, the decorator and the back button look up
		// their views by id.
		setContentView(R.layout.shop_dragon_potions);

		trainer = new DragonTrainer(this);
		wallet = new DPWallet(getApplicationContext(),
				(ViewGroup) findViewById(R.id.wallet_layout));
		memory = new DecoratorMem(getApplicationContext(),
				SkinsHelper.getPath());
		// PotionsData and the decorator receive this same DecoratorMem instance.
		data = new PotionsData(this, memory);

		decorator = new DragoDecorator(this, data, memory, wallet, trainer,
				R.id.decorator_layout, R.drawable.arrow_left,
				R.drawable.arrow_right, R.drawable.icon_buy_button);

		initComponents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DPUtil.resumeMusicMenu(this);
		// Runs after onCreate and again each time the screen returns, for example after
		// PotionPreviewActivity closes, so the wallet and the decorator show current state.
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
	 * Initializes the back button, which closes the shop.
	 */
	private void initComponents() {
		buttonBack = (Button) findViewById(R.id.pet_stats_back_button);

		buttonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void updateComponents() {
		wallet.update();
		decorator.update();
	}

}
