package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

import java.util.Observable;

/**
 * Represent a generic item to sell
 */
public abstract class Item extends Observable {
	
	/** Internal Id for card */
	protected final String ownId;

	/** Id used at persistence layer */
	protected final String insertId;

	/** Item name */
	protected String name;

	/** Item image id */
	protected int imageId;
	
	/** Item price in the specified currency (default is COINS) */
	protected int price;

	/** Item required level to buy it */
	protected int levelReq;
	
	/** Item free or not */
	protected boolean free;
	
	/** Currency can vary for each item */
	protected Currency currency;
	
	/** Each item holds its own layout */
	protected final int layoutResourceId;

	/**
	 * Creates an empty item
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
	public Item(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, int itemLayoutId) {
		// Currency defaults to COINS here. ownId, insertId and layoutResourceId are final and
		// cannot change after construction.
		this.ownId = ownId;
		this.insertId = insertId;
		this.name = name;
		this.imageId = imageId;
		this.price = price;
		this.levelReq = levelReq;
		this.free = free;
		
		// Default is Coins
		this.currency = Currency.COINS;

		// Each item must be linked to some layout
		this.layoutResourceId = itemLayoutId;
	}

	/**
	 * Create alternative for another item to be sold in different currency
	 * 
	 * @param ownId internal id for item
	 * @param insertId id used at persistence layer
	 * @param name item name
	 * @param imageId item image (default)
	 * @param price item price
	 * @param levelReq required level to use item
	 * @param free if the item is free or not
	 * @param currency payment currency
	 * @param itemLayoutId layout to display item
	 */
	public Item(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, Currency currency, int itemLayoutId) {
		// Same as the other constructor, but the currency is taken as given. A null currency is
		// stored as is and later passed to getCurrencyIconResourceId.
		this.ownId = ownId;
		this.insertId = insertId;
		this.name = name;
		this.imageId = imageId;
		this.price = price;
		this.levelReq = levelReq;
		this.free = free;
		this.currency = currency;
		this.layoutResourceId = itemLayoutId;
	}
	
	/**
	 * Activate / de-activate item
	 * @param isActive activation state for item
	 */
	public abstract void select(Boolean isActive);
	
	/**
	 * Make item locked or un-locked
	 */
	public abstract void buy();
	
	/**
	 * Id to access item Own Id
	 */
	public String getOwnId() {
		return ownId;
	}

	/**
	 * Id to be used in persistence
	 */
	public String getInsertId() {
		return insertId;
	}

	/**
	 * Id to set item image
	 */
	public int getImageId() {
		return imageId;
	}

	/**
	 * Name for item
	 */
	public String getName() {
		return name;
	}

	/**
	 * Current price
	 */
	public int getPrice() {
		return price;
	}
	
	/**
	 * Updates price value
	 * @param price new price value
	 */
	public void setPrice(int price) {
		// Observers are not notified of a new price, since setChanged and notifyObservers are not
		// called.
		this.price = price;
	}

	/**
	 * Level required to make use of item
	 */
	public int getLevelReq() {
		return levelReq;
	}
	
	/**
	 * Free, not free
	 */
	public boolean isFree() {
		return free;
	}

	/**
	 * Buy with some currency
	 */
	public Currency getCurrency() { return currency; }

	/**
	 * Updates current payment currency for item
	 * @param currency new currency used to buy item
	 */
	public void setPayment(Currency currency) {
		// Observers are not notified of a currency change. getCurrencyId follows the new value on
		// its next call.
		this.currency = currency;
	}

	/**
	 * Layout to display each item in app
	 */
	public int getLayoutResourceId() {
		return layoutResourceId;
	}
	
	/**
	 * Get the id for drawable a currency has
	 */
	public int getCurrencyId() {
		// Looks up the icon for the current currency each time, so it reflects setPayment.
		return getCurrencyIconResourceId(currency);
	}

	/**
	 * Id for drawable asset used as indicator for locking-unlocking item
	 */
	public int getLockId() {
		// The lock icon comes from the subclass and does not depend on item state here.
		return getLockIconResourceId();
	}
	
	/**
	 * Currency id to be displayed
	 */
	public abstract int getCurrencyIconResourceId(Currency currency);
	
	/**
	 * View id for item name
	 */
	public abstract int getItemNameTextViewId();

	/**
	 * View id for item icon
	 */
	public abstract int getItemIconImageViewId();

	/**
	 * View id for buying button
	 */
	public abstract int getItemBuyButtonViewId();
	
	/**
	 * View id for buy image in button
	 */
	public abstract int getItemBuyButtonImageViewId();
	
	/**
	 * View id for buy text in button
	 */
	public abstract int getItemBuyButtonTextViewId();

	/**
	 * Id for lock icon as asset
	 */
	public abstract int getLockIconResourceId();
}
