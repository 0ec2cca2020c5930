package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

/**
 * Represents a set of objects of the same type.
 * Multi-item just like items that can be bought multiple times
 */
public abstract class ItemRepeatable extends Item {

	/** Units purchased */
	protected int quantity;
	
	/** Define an identifier for group */
	protected final String itemId;

	/**
	 * Creates an empty item to be sold at shop
	 * 
	 * @param price item price
	 * @param levelReq required level to buy item
	 * @param free if the item is free or not
	 */
	public ItemRepeatable(String itemId, String name, int imageId, int price, int levelReq, boolean free, int quantity, int itemLayoutId) {
		// Own and insert ids are empty strings. Repeatable items are identified by itemId, which
		// ItemGroup passes to the shop.
		super("", "", name, imageId, price, levelReq, free, itemLayoutId);
		this.itemId = itemId;
		this.quantity = quantity;
	}

	/**
	 * Create alternative for another item to be sold in different currency
	 * 
	 * @param price item price
	 * @param levelReq required level to use item
	 * @param free if the item is free or not
	 * @param payment in other currency
	 */
	public ItemRepeatable(String itemId, String name, int imageId, int price, int levelReq, boolean free, int quantity, Currency payment, int itemLayoutId) {
		super("", "", name, imageId, price, levelReq, free, payment, itemLayoutId);
		this.itemId = itemId;
		this.quantity = quantity;
	}

	/**
	 * Selection does not apply, so observers are never notified from here.
	 */
	@Override
	public void select(Boolean data) {
		// nothing
	}
	
	@Override
	public void buy() {
		// let observers process the purchase
		setChanged();
		// ItemGroup ignores this Integer payload and dispatches on type. When it has a shop, it
		// records the purchase and then calls updateQuantity.
		notifyObservers(price);
	}
	
	/**
	 * Increase overall quantity, so set items bought
	 */
	public void updateQuantity() {
		// update quantity
		quantity++;
	}
	
	/**
	 * Get total bought items amount for this group
	 * @return quantity of items for this group inside user inventory
	 */
	public int getQuantity() {
		// Starts from the constructor value and grows by one per purchase recorded in ItemGroup.
		return quantity;
	}
	
	/**
	 * Updates number of items in inventory
	 * @param quantity updated items number
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getItemId() {
		return itemId;
	}

	public abstract int getItemCurrencyIconImageViewId();

	public abstract int getItemOwnedLabelTextViewId();

	public abstract int getItemOwnedValueTextViewId();

	public abstract int getItemPriceValueTextViewId();
}
