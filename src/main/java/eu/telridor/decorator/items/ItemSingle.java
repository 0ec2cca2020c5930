package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

/**
 * Represents a generic article
 * Useful if you want to make use of simplified interface to leave custom and unused leftovers
 */
public abstract class ItemSingle extends Item {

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
	public ItemSingle(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, int itemLayoutId) {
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
	public ItemSingle(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, Currency payment, int itemLayoutId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, payment, itemLayoutId);
	}

	@Override
	public void select(Boolean data) {
		// setChanged must come first or nothing is delivered. In ItemGroup, true makes this the
		// only selected item of its group, while false is refused with a message.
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
	 * Id for switch button to access view
	 */
	public abstract int getItemStateButtonViewId();

	/**
	 * Id for top icon image
	 */
	public abstract int getItemStateIconImageViewId();
	
	/**
	 * Id for top text view
	 */
	public abstract int getItemStateTitleTextViewId();
}
