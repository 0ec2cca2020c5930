/*
 * Android screen that shows battle items for the dragon and lets the player reset its outfit.
 * onCreate builds the shared objects in a fixed order: a trainer, a wallet bound to the wallet
 * layout, a decorator memory, item data read through that memory, and finally a decorator that
 * takes all of them plus the layout id, arrow and buy-button drawables. The undress button writes
 * selections into the same memory, and onResume refreshes the wallet and decorator.
 */
package eu.telridor.dragopet.arena.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.items.Item;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.dragopet.activity.MenuActivityBase;
import eu.telridor.dragopet.arena.data.BattleItemsData;
import eu.telridor.dragopet.decorator.DragoDecorator;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.DragonTrainer;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Wallet;

import java.util.ArrayList;

public class ArenaDecoratorActivity extends MenuActivityBase{

	private DragonTrainer trainer = null;
	private Wallet wallet = null;
	private DecoratorData data = null;
	private Decorator decorator = null;
	private DecoratorMem memory = null;
	private VibratorController vibrator = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_decorator);
		//* BACK BUTTON //
		findViewById(R.id.pet_stats_back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//* VIBRATOR CONTROLLER //
		try{ vibrator = new VibratorController(getApplicationContext()); }
		catch(Exception exc){ exc.printStackTrace(); }
		//* INITIALIZING BATTLE DECORATOR BOXES //
		trainer = new DragonTrainer(this);
		wallet = new DPWallet(getApplicationContext() , 
				(ViewGroup)findViewById(R.id.wallet_layout));
		// The data and the decorator both receive this one memory instance, so a selection stored
		// through it is visible to both.
		memory = new DecoratorMem
				(getApplicationContext(), "battleXdragoPetX01Xpath");
		data = new BattleItemsData(this, memory);
		// Must come last, since it takes the wallet, trainer, data and memory created above.
		decorator = new DragoDecorator(this , data , memory ,
				wallet, trainer , R.id.decorator_layout , 
				R.drawable.arrow_left , R.drawable.arrow_right , 
				R.drawable.icon_buy_button);
		//* UNDRESS BUTTON //
		findViewById(R.id.udress_dragon_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					@SuppressWarnings("unchecked")
					public void onClick(View arg0) {
						ItemGroup group = null;
						ArrayList<Item> items = null;

						try{
							// select the last item of each of the first three groups
							for(int iGroup_i = 0 ; iGroup_i < 3 ; ++iGroup_i){
								group = data.getGroups().get(iGroup_i);
								items = group.getItems();
								int total = items.size();
								memory.selectInSingleGroup(items, items.get(total - 1));
							}
							//Show message
							Toast.makeText(getApplicationContext() , 
									getString(R.string.undress_done) ,
									Toast.LENGTH_SHORT).show();
							vibrator.vibrate(15);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});

		//* PROMO //
		DialogHelper.promotionalLayoutHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on each return to the screen, redrawing balance and items from
		// current state.
		wallet.update();
		decorator.update();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
