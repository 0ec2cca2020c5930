/*
 * Shows the dragon decorator screen with the player's wallet. onCreate opens a DecoratorMem under
 * a fixed name and builds WorldData on it, then hands both, with the wallet and trainer, to a
 * DragoDecorator drawn into the decorator layout with the arrow and buy drawables. The undress
 * button selects the last item of each of the first three groups. onResume refreshes the wallet
 * and the decorator so that changes made elsewhere show up.
 */
package eu.telridor.dragopet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.items.Item;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.dragopet.decorator.DragoDecorator;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.game.world.WorldData;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.DragonTrainer;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Wallet;

import java.util.ArrayList;

public class DecoratorActivity extends MenuActivityBase {
    private DecoratorMem memory;
    private Wallet wallet;
    private DecoratorData data;
    private Decorator decorator;
    private DragonTrainer trainer;
    private VibratorController vibrator= null;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_decorator);
        findViewById(R.id.pet_stats_back_button).setOnClickListener(
        		new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			}
		);        
        try {
        	// If construction fails, vibrator stays null. The undress handler then throws when it
        	// reaches vibrate, and that exception is caught there after the toast has shown.
        	vibrator= new VibratorController(getApplicationContext());
        } catch(Exception exc) {
        	exc.printStackTrace();
        }
        trainer= new DragonTrainer(this);
        wallet= new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));
        memory= new DecoratorMem(getApplicationContext(), "decoratorXdragoPetX01Xpath");
        data= new WorldData(this, memory);
        decorator= new DragoDecorator(this, data, memory, wallet, trainer, R.id.decorator_layout,
        	R.drawable.arrow_left, R.drawable.arrow_right, R.drawable.icon_buy_button);
        findViewById(R.id.udress_dragon_button).setOnClickListener(
        		new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							// Select the last item of each of the first three groups
							for(int i= 0; i < 3; ++i) {
								final ItemGroup group= (ItemGroup) data.getGroups().get(i);
								final ArrayList<Item> items= group.getItems();
								// last is the size, so last - 1 is the final item. An empty group,
								// or fewer than three groups, throws inside the loop; the groups
								// already handled stay selected and no toast is shown.
								final int last= items.size();
								memory.selectInSingleGroup(items, items.get(last - 1));
							}
							Toast.makeText(getApplicationContext(), getString(R.string.undress_done), Toast.LENGTH_SHORT).show();
							vibrator.vibrate(15);
						} catch(Exception exc) {
							exc.printStackTrace();
						}
					}
				}
        );
        DialogHelper.promotionalLayoutHandler(this);
    }

	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only the first, so balances and selections are
		// redrawn from current data.
		wallet.update();
		decorator.update();
	}

	protected void onPause() {
		super.onPause();
	}
}
