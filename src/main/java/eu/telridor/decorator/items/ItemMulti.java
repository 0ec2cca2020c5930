package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

/**
 * Represents a generic article
 */
public abstract class ItemMulti extends Item {

	/**
	 * Creates an empty item to be sold at shop
	 * 
	 * @param ownId internal id for item
	 * @param insertId id used at persistence layer
	 * @param name item name
	 * @param imageId item image id
	 * @param price item price
	 * @param levelReq required level to buy item
	 * @param free if the item is free or not
	 * @param itemLayoutId layout to display item
	 */
	public ItemMulti(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, int itemLayoutId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, itemLayoutId);
	}

	/**
	 * Creates an alternative copy of another item using alternative payment
	 * 
	 * @param ownId internal id for item
	 * @param insertId id used at persistence layer
	 * @param name item name
	 * @param imageId item image icon
	 * @param price item price
	 * @param levelReq required level to use item
	 * @param free if the item is free or not
	 * @param payment in other currency
	 * @param itemLayoutId layout to display item
	 */
	public ItemMulti(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, Currency payment, int itemLayoutId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, payment, itemLayoutId);
	}

	@Override
	public void select(Boolean data) {
		// setChanged must come first or notifyObservers delivers nothing. The Boolean payload
		// routes ItemGroup to selectMulti.
		setChanged();
		notifyObservers(data);
	}
	
	/**
	 * Buying is not handled here; only ItemRepeatable notifies observers on buy.
	 */
	@Override
	public void buy() {
		// nothing to do
	}
	
	/**
	 * Id for switch button to update GUI state
	 */
	public abstract int getItemStateButtonViewId();

	/**
	 * Id for top icon image used to display state
	 */
	public abstract int getItemStateIconImageViewId();
	
	/**
	 * Id for text view displaying state
	 */
	public abstract int getItemStateTitleTextViewId();
}
