package eu.telridor.decorator.items;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.telridor.decorator.MessagesProvider;
import eu.telridor.decorator.SkillShop;
import eu.telridor.decorator.model.Skill;
import eu.telridor.wallet.Currency;

/**
 * Represents a Skill
 */
public abstract class ItemSkill extends Item {
	
	/** Actual level for skill */
	protected int level = 0;

	/** Define an identifier for group */
	protected final String itemId;

	/** Array with skill level prices */
	protected int[] prices;
	
	/** Max level for item */
	protected int maxLevel;

	/** Handle skill upgrade */
	protected final SkillShop skillShop;

	/**
	 * Creates a skill item from a skill description
	 * 
	 * @param skill skill description
	 * @param skillShop handles skill upgrade
	 */
	public ItemSkill(Skill skill, SkillShop skillShop, int itemLayoutId) {
		// Base price is 0 until updatePrice replaces it with the price for the level stored in
		// skillShop.
		super("", "", skill.getName(), skill.getImageId(), 0, skill.getLevelReq(), skill.isFree(), itemLayoutId);
		this.skillShop = skillShop;
		this.itemId = skill.getItemId();
		this.prices = skill.getPrices();
		this.maxLevel = skill.getMaxLevel();

		// read skill level
		this.level = skillShop.getLevel(itemId);
		// Must run after level is read. For example, prices {10, 20, 40} at level 1 give price 20.
		updatePrice();
	}

	/**
	 * Creates a skill item from a skill description, sold in different currency
	 * 
	 * @param skill skill description
	 * @param skillShop handles skill upgrade
	 * @param payment in other currency
	 */
	public ItemSkill(Skill skill, SkillShop skillShop, Currency payment, int itemLayoutId) {
		super("", "", skill.getName(), skill.getImageId(), 0, skill.getLevelReq(), skill.isFree(), payment, itemLayoutId);
		this.skillShop = skillShop;
		this.itemId = skill.getItemId();
		this.prices = skill.getPrices();
		this.maxLevel = skill.getMaxLevel();

		// read skill level
		this.level = skillShop.getLevel(itemId);
		updatePrice();
	}
	
	/**
	 * Creates an empty item to be sold at shop
	 * 
	 * @param requestedLevel required level to buy item
	 * @param free if the item is free or not
	 */
	public ItemSkill(String itemId, String name, int imageId, int requestedLevel, boolean free, int[] prices, int maxLevel, SkillShop skillShop, int itemLayoutId) {
		// Same order as the other constructors: level from skillShop first, then price.
		super("", "", name, imageId, 0, requestedLevel, free, itemLayoutId);
		this.skillShop = skillShop;
		this.itemId = itemId;
		this.prices = prices;
		this.maxLevel = maxLevel;
		
		// read skill level
		this.level = skillShop.getLevel(itemId);
		updatePrice();
	}

	/**
	 * Create alternative for another item to be sold in different currency
	 * 
	 * @param requestedLevel required level to use item
	 * @param free if the item is free or not
	 * @param payment in other currency
	 */
	public ItemSkill(String itemId, String name, int imageId, int requestedLevel, boolean free, int[] prices, int maxLevel, SkillShop skillShop, Currency payment, int itemLayoutId) {
		super("", "", name, imageId, 0, requestedLevel, free, payment, itemLayoutId);
		this.skillShop = skillShop;
		this.itemId = itemId;
		this.prices = prices;
		this.maxLevel = maxLevel;

		// read skill level
		this.level = skillShop.getLevel(itemId);
		updatePrice();
	}
	
	public void updatePrice() {
		// At or past prices.length the previous price is kept. For example, prices {10, 20}
		// reaching level 2 keep 20 from level 1. A null array throws here, and a negative level
		// throws on indexing.
		int len = prices.length;
		if (level < len)
		this.price = prices[level];
	}

	public void upgrade() {
		// At the cap nothing changes and skillShop is not told. The local level is raised before
		// the shop upgrade and price refresh.
		if (!isMaxLevel()) {
			level++;
			skillShop.upgrade(itemId);
			updatePrice();
		}
	}
	
	public boolean isMaxLevel() {
		// Independent of prices.length. If maxLevel is larger, higher levels keep the last indexed
		// price.
		return level >= maxLevel;
	}
	
	/**
	 * Additional fill
	 * @param layout GUI layout some code refer to
	 */
	public void fillSkillSpecialField(Activity activity, MessagesProvider messages, ViewGroup layout) {
		// display label above actual state
		TextView textLabel = (TextView)layout.findViewById(getSkillLabelTextViewId());
		TextView textFrom = (TextView)layout.findViewById(getSkillFromTextViewId());
		TextView textTo = (TextView)layout.findViewById(getSkillToTextViewId());
		
		// These checks only log and execution continues, so a null here can still throw
		// NullPointerException below.
		if (activity==null) {
			Log.e("Decorator", "activity is null at fillSkillSpecialField");
		}
		
		if (messages==null) {
			Log.e("Decorator", "messages is null at fillSkillSpecialField");
		}
		
		if (textLabel==null) {
			Log.e("Decorator", "textlabel is null, id="+getSkillLabelTextViewId());
		}

		if (textFrom==null) {
			Log.e("Decorator", "textFrom is null, id="+getSkillFromTextViewId());
		}

		if (textTo==null) {
			Log.e("Decorator", "textTo is null, id="+getSkillToTextViewId());
		}

		// at max level hide arrow icon and level values, show 'max level' text
		if (isMaxLevel()) {
			View v = layout.findViewById(getSkillImageViewId());
			v.setVisibility(View.GONE);
			
			textTo.setVisibility(View.GONE);
			textFrom.setVisibility(View.GONE);

			textLabel.setText(getStringResourceLevelMax());
		}
		else {
			// change title
			textLabel.setText(activity.getString(messages.getTextLevelStringId()) + ":");
			
			// Shows the current and next level; for example, level 2 shows 2 and 3.
			textFrom.setText(String.valueOf(level));
			textTo.setText(String.valueOf(level+1));
		}
	}
	
	/**
	 * Get price for the current level, or the max price text at max level
	 * @param context app resources handle
	 * @return price at current level
	 */
	public String getLevelPrice(Context context) {
		// At max level a string resource replaces the numeric price.
		return isMaxLevel() ? context.getString(getStringResourcePriceMax()) : String.valueOf(price);
	}
	
	/**
	 * Skills change only through upgrade(), so select and buy never notify observers.
	 */
	@Override
	public void select(Boolean data) {
		// nothing
	}
	
	@Override
	public void buy() {
		// nothing
	}

	public int[] getPrices() {
		return prices;
	}

	/**
	 * Price is not recomputed here; it follows only after updatePrice.
	 */
	public void setPrices(int[] prices) {
		this.prices = prices;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Price and skillShop are not updated here; call updatePrice for the price to match.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	protected abstract int getSkillImageViewId();
	
	protected abstract int getSkillFromTextViewId();

	protected abstract int getSkillToTextViewId();
	
	protected abstract int getSkillLabelTextViewId();
	
	protected abstract int getStringResourceLevelMax();
	
	protected abstract int getStringResourcePriceMax();

	public abstract int getItemCurrencyIconImageViewId();

	public abstract int getItemOwnedLabelTextViewId();

	public abstract int getItemOwnedValueTextViewId();

	public abstract int getItemPriceValueTextViewId();

	public String getItemId() {
		return itemId;
	}

	public SkillShop getSkillShop() {
		return skillShop;
	}
}
