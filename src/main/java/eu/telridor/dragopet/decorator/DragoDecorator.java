/*
 * Adapts the shared Decorator screen to this app by giving it the app's row layout and view ids
 * and a new Messages instance. Its four constructors differ only in which shops and layout they
 * hand to the matching super constructor. The Decorator base calls the getters below to find the
 * row layout, its name label, the item flipper and the left and right arrow controls.
 */
package eu.telridor.dragopet.decorator;

import android.app.Activity;
import android.view.ViewGroup;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.SkillShop;
import eu.telridor.dragopet.utilities.Messages;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.trainer.Trainer;
import eu.telridor.wallet.Wallet;

public class DragoDecorator extends Decorator {

	/**
	 * Builds a decorator that has both an item shop and a skill shop.
	 */
	public DragoDecorator(Activity activity,
			DecoratorData decoratorData,
			DecoratorMem decoratorMem, 
			ItemShop shopMem, SkillShop skillShopMem,
			Wallet wallet, Trainer trainer, int layoutId,
			int resIdArrowLeft, int resIdArrowRight,
			int resIdBuyButtonIcon) {
		super(activity, decoratorData, decoratorMem, shopMem, skillShopMem, wallet,
				trainer, layoutId, resIdArrowLeft, resIdArrowRight,
				resIdBuyButtonIcon, new Messages());
	}

	/**
	 * Builds a decorator with an item shop but no skill shop.
	 */
	public DragoDecorator(Activity activity,
			DecoratorData decoratorData,
			DecoratorMem decoratorMem, ItemShop shopMem, Wallet wallet,
			Trainer trainer, int layoutId,
			int resIdArrowLeft, int resIdArrowRight,
			int resIdBuyButtonIcon) {
		super(activity, decoratorData, decoratorMem, shopMem, wallet,
				trainer, layoutId, resIdArrowLeft, resIdArrowRight,
				resIdBuyButtonIcon, new Messages());
	}

	
	/**
	 * Builds a decorator with no shops, only the wallet and trainer.
	 */
	public DragoDecorator(Activity activity,
			DecoratorData decoratorData,
			DecoratorMem decoratorMem, Wallet wallet,
			Trainer trainer, int layoutId,
			int resIdArrowLeft, int resIdArrowRight,
			int resIdBuyButtonIcon) {
		super(activity, decoratorData, decoratorMem, wallet,
				trainer, layoutId, resIdArrowLeft, resIdArrowRight,
				resIdBuyButtonIcon, new Messages());
	}

	

	/**
	 * Same as the first constructor but with the layout that holds the decorations passed in
	 * explicitly.
	 */
	public DragoDecorator(Activity activity,
			ViewGroup decorationLayout, DecoratorData decoratorData,
			DecoratorMem decoratorMem, ItemShop shopMem, SkillShop skillShopMem, Wallet wallet,
			Trainer trainer, int layoutId,
			int resIdArrowLeft, int resIdArrowRight,
			int resIdBuyButtonIcon) {
		super(activity, decorationLayout, decoratorData,
				decoratorMem, shopMem, skillShopMem, wallet, trainer, layoutId,
				resIdArrowLeft, resIdArrowRight,
				resIdBuyButtonIcon, new Messages());
	}

	/**
	 * Left empty, so item changes give no extra feedback from this subclass.
	 */
	@Override
	public void changeItemFeedback() {
		
	}

	@Override
	public int getRowLayoutResourceId() {
		return R.layout.decorator_row;
	}

	@Override
	public int getRowNameTextViewId() {
		return R.id.row_name;
	}

	@Override
	public int getItemsViewFlipperId() {
		return R.id.decorator_items_flipper;
	}

	/**
	 * The ViewId getters return the layout that wraps each arrow, while the plain Id getters
	 * return the button inside it.
	 */
	@Override
	public int getRowLeftButtonViewId() {
		return R.id.row_left_button_layout;
	}

	@Override
	public int getRowLeftButtonId() {
		return R.id.row_left_button;
	}

	@Override
	public int getRowRightButtonViewId() {
		return R.id.row_right_button_layout;
	}

	@Override
	public int getRowRightButtonId() {
		return R.id.row_right_button;
	}



}
