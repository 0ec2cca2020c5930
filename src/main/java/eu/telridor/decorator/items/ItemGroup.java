package eu.telridor.decorator.items;

import android.app.Activity;
import android.widget.Toast;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.MessagesProvider;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Represents a set of items
 */
public class ItemGroup implements Observer {
	
	/** Item group name */
	protected final String name;
	
	/** Item group sub-items */
	protected ArrayList<Item> items;
	
	/** Item group sub-views */
	protected ArrayList<ItemView> views;
	
	/** Memory is used to save items states */
	protected final DecoratorMem memory;
	
	/** Shop handling purchases of repeatable items */
	protected ItemShop memShop;

	/** Activity handle for deco */
	protected final Activity activity;

	/** Displays messages */
	protected final MessagesProvider messages;
	
	/**
	 * Creates a new group of items for shop
	 */
	public ItemGroup(Activity activity, DecoratorMem memory, ItemShop memShop, String name, MessagesProvider messages) {
		// Only this constructor sets memShop. Without it, repeatable purchases are never recorded.
		this.activity = activity;
		this.memory = memory;
		this.memShop = memShop;
		this.name = name;
		this.messages = messages;		
		this.items = new ArrayList<Item>();
		this.views = new ArrayList<ItemView>();
	}

	/**
	 * memShop stays null, so update() skips the purchase and quantity change for repeatable items
	 * but still refreshes views.
	 */
	public ItemGroup(Activity activity, DecoratorMem memory, String name, MessagesProvider messages) {
		this.activity = activity;
		this.memory = memory;
		this.name = name;
		this.messages = messages;		
		this.items = new ArrayList<Item>();
		this.views = new ArrayList<ItemView>();
	}
	
	/**
	 * Appends all given items to this group
	 * @param items list with new items
	 */
	public void setItems(ArrayList<Item> items) {
		// Appends to the current items. A null list throws NullPointerException.
		for (Item item : items)
			addItem(item);
	}
	
	/**
	 * Appends a single item
	 * @param item an item to be appended
	 */
	public void addItem(Item item) {
		// Registers this group so the item's select and buy reach update(). Observable ignores a
		// repeated registration, but the list would hold the item twice.
		this.items.add(item);
		item.addObserver(this);
	}
	
	/**
	 * Binds a new view to this group
	 * @param view a set of views related to some item
	 */
	public void addView(ItemView view) {
		this.views.add(view);
	}
	
	/**
	 * Group name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Get array with item own object
	 */
	public ArrayList<Item> getItems() { 
		return items; 
	}
	
	/**
	 * This refresh (invalidate) whole screen
	 */
	public void updateViews() {
		// iterate the list of sub items
		for (ItemView view : views) {
			// update GUI state for items
			view.update(activity, memory);
		}
	}
	
	/**
	 * Dispatch is on the observable's type first. Selection arrives as a Boolean payload, and any
	 * other payload from non-repeatable items is ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		
		// handle buying
		if (observable instanceof ItemRepeatable) {
			ItemRepeatable item = (ItemRepeatable) observable;
			if (memShop != null) {
				memShop.buy(item.getItemId());
				item.updateQuantity();
			}
			
			updateViews();
		}
		// handle item selection from sub-class if any
		else if (data instanceof Boolean) {
			
			boolean selected = (Boolean)(data);
			// ItemCloth extends ItemSingle, so it must be tested first or clothes would take the
			// single-selection path.
			if (observable instanceof ItemCloth)
				clothHandler((Item) observable, selected);
			else if (observable instanceof ItemSingle)
				selectSingle((Item) observable, selected);
			else if (observable instanceof ItemMulti)
				selectMulti((Item) observable, selected);
		}
	}
	
	private void clothHandler(Item item, boolean select) {
		// if select current then clean other items state as one can be used at time
		if (select)
			memory.selectInSingleGroup(items, item);
		else
			memory.saveBoolean(item.getInsertId(), false);			
		
		updateViews();
	}

	private void selectSingle(Item item, boolean select) {
		if (select)
			memory.selectInSingleGroup(items, item);
		else {
			// visual notification that at least one item must be selected
			try {
				// A single-select group cannot be left empty: deselecting saves nothing and only
				// shows a message.
				Toast.makeText(activity, messages.getAtLeastOneItemStringId(), Toast.LENGTH_LONG)
					.show();
			}
			catch (Exception exc) {
				// A failing toast is only logged; views are still refreshed below.
				exc.printStackTrace();
			}
		}
		
		updateViews();
	}

	private void selectMulti(Item item, boolean select) {
		// each item keeps its own state independently of the others
		memory.saveBoolean(item.getInsertId(), select);
		
		updateViews();		
	}
}
