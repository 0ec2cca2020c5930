/*
 * Skill-upgrade shop that builds a DragoDecorator over the decorator_layout view and refreshes it.
 * The constructor stores the wallet and skill shop, creates a DecoratorMem under a fixed name, and
 * only then calls createShop, which reads those fields. getDecoratorData turns the DpSkills items
 * into an UpgradesData group titled from a string resource. There is no item shop, so getItemShop
 * returns null.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;
import android.view.ViewGroup;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.SkillShop;
import eu.telridor.defender.dialog.ShopDialog;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.defender.memory.UpgradesData;
import eu.telridor.dragopet.decorator.DragoDecorator;
import eu.telridor.dragopet.dragondefender.DpSkills;
import eu.telridor.dragopet.utilities.DragonTrainer;
import eu.telridor.dragopet.utilities.Messages;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.trainer.Trainer;
import eu.telridor.wallet.Wallet;

public class DpShopDialog extends ShopDialog {

	private final Wallet wallet;
	private final DecoratorMem decoratorMem;
	private final SkillShop skillShop;

	public DpShopDialog(Activity activity, DefenderMemory memory,
			SkillShop skillShop, Wallet wallet) {
		super(activity, memory);
		this.wallet = wallet;
		this.skillShop = skillShop;
		// This must be set before createShop runs, which passes it to both UpgradesData and
		// DragoDecorator.
		this.decoratorMem = new DecoratorMem(activity, "defenderXdpXshopX01");

		createShop();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.defender_layout_upgrades;
	}

	@Override
	protected int getBackButtonId() {
		return R.id.button_back;
	}
	
	@Override
	protected int getIconArrowLeftResId() {
		return R.drawable.icon_arrow_left;
	}

	@Override
	protected int getIconArrowRightResId() {
		return R.drawable.icon_arrow_right;
	}

	@Override
	protected int getIconBuyButtonResId() {
		return R.drawable.icon_buy_button;
	}

	@Override
	protected int getDecoratorLayoutId() {
		return R.id.decorator_layout;
	}

	@Override
	protected ViewGroup getDecoratorLayout() {
		return (ViewGroup) findViewById(getDecoratorLayoutId());
	}

	@Override
	protected SkillShop getSkillShop() {
		return skillShop;
	}

	@Override
	protected ItemShop getItemShop() {
		return null;
	}

	@Override
	protected Trainer getTrainer() {
		// A new DragonTrainer is built each time this is called.
		return new DragonTrainer(activity);
	}

	@Override
	protected Wallet getWallet() {
		return wallet;
	}

	@Override
	protected DecoratorData getDecoratorData() {
		// A DpSkills instance built with a fixed key string supplies the skill items tied to
		// skillShop. Each call to this method builds fresh data.
		DpSkills skills = new DpSkills("ddX01X");
		return new UpgradesData(activity,
				decoratorMem,
				skills.provideSkillItems(activity, skillShop), 
				activity.getString(R.string.group_upgrades),
				new Messages());
	}

	@Override
	protected DecoratorMem getDecoratorMem() {
		return decoratorMem;
	}

	@Override
	protected void createShop() {
		decorator = new DragoDecorator(activity,
				getDecoratorLayout(),
				getDecoratorData(),
				getDecoratorMem(),
				getItemShop(),
				getSkillShop(),
				getWallet(),
				getTrainer(),
				getDecoratorLayoutId(),
				getIconArrowLeftResId(),
				getIconArrowRightResId(),
				getIconBuyButtonResId());
		// Calling update right after construction fills the layout at once.
		decorator.update();
	}

}
