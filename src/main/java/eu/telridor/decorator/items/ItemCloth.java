package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

/**
 * Represents a generic article
 * Only One Selected at a time is allowed
 */
public abstract class ItemCloth extends ItemSingle {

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
	public ItemCloth(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, int itemLayoutId) {
		// Inherits ItemSingle.select. ItemGroup tests ItemCloth before ItemSingle, so deselecting
		// a cloth saves false instead of being refused.
		super(ownId, insertId, name, imageId, price, levelReq, free, itemLayoutId);
	}

	/**
	 * Create alternative for another item with different payment type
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
	public ItemCloth(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, Currency payment, int itemLayoutId) {
		// Same, with an explicit payment currency instead of the COINS default.
		super(ownId, insertId, name, imageId, price, levelReq, free, payment, itemLayoutId);
	}
}
