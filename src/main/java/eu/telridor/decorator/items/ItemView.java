/*
 * Builds and refreshes the on-screen row for one shop entry. The constructor inflates the entry's
 * layout, and createItem then finds the child views by ids that the item supplies and fills them
 * according to the item's subtype. One of the update methods then sets the buy button's label and
 * click handler from the level requirement, the purchase result and the stored ownership. The view
 * fields are shared by all of these, so createItem must run before any update method. Purchases go
 * through decorator.buy, and ownership flags are kept in DecoratorMem or counts in ItemShop.
 */
package eu.telridor.decorator.items;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.MessagesProvider;
import eu.telridor.decorator.SkillShop;
import eu.telridor.decorator.exceptions.ItemException;
import eu.telridor.decorator.exceptions.LayoutException;

public class ItemView {
	/**
	 * The entry that supplies every view id, price, currency and level requirement, and whose
	 * runtime type selects the branch in createItem.
	 */
	private final Item item;
	
	/** An item layout container view **/
	private final ViewGroup layout;

	/**
	 * Assigned in createItem for every subtype and null before it; all update methods dereference
	 * textBuy, imageBuy or buttonBuy.
	 */
	private ImageView image;
	private TextView textName;
	private View buttonBuy;
	private TextView textBuy;
	private ImageView imageBuy;

	/**
	 * Assigned only for ItemSinglePreview, ItemCloth, ItemSingle and ItemMulti, so the
	 * DecoratorMem-based update paths, which use them, suit only those entries.
	 */
	private View buttonState;
	private TextView textState;
	private ImageView imageState;

	/**
	 * Assigned only when the item is an ItemSinglePreview.
	 */
	private TextView textPreview;
	private View buttonPreview;
	private ImageView imagePreview;

	private final MessagesProvider messages;
	/**
	 * Assigned only for ItemSkill and ItemRepeatable entries.
	 */
	private TextView textOwned;
	private TextView textOwnedValue;
	private TextView textPriceValue;
	private ImageView imageCurrency;

	/**
	 * item is assigned first because createLayout reads its layout resource id.
	 */
	public ItemView(Item item, LayoutInflater inflater, MessagesProvider messages) {
		this.item = item;
		this.layout = createLayout(inflater);
		this.messages = messages;
	}

	private ViewGroup createLayout(LayoutInflater inflater) {
		// With a null root the inflated view is not attached to any parent; the caller adds it
		// through getLayout.
		return (ViewGroup) inflater.inflate(item.getLayoutResourceId(), null);
	}

	public void createItem(final Activity activity, final LayoutInflater inflater, int resIdButtonIcon)
			throws ItemException, LayoutException {
		// Fails early with ItemException or LayoutException before any findViewById on a missing
		// item or layout.
		validateComponents();
		image = (ImageView) layout.findViewById(item.getItemIconImageViewId());
		textName = (TextView) layout.findViewById(item.getItemNameTextViewId());
		imageBuy = (ImageView) layout.findViewById(item.getItemBuyButtonImageViewId());
		textBuy = (TextView) layout.findViewById(item.getItemBuyButtonTextViewId());
		buttonBuy = layout.findViewById(item.getItemBuyButtonViewId());
		
		// The first matching instanceof check wins, so a class that passes several checks is
		// handled by the earliest branch.
		if(item instanceof ItemSkill) {
			final ItemSkill si = (ItemSkill) item;
			image.setImageResource(item.getImageId());
			textName.setText(item.getName());
			imageBuy.setBackgroundResource(resIdButtonIcon); 
			
			textOwned = (TextView) layout.findViewById(si.getItemOwnedLabelTextViewId());
			textOwnedValue = (TextView) layout.findViewById(si.getItemOwnedValueTextViewId());
			textPriceValue = (TextView) layout.findViewById(si.getItemPriceValueTextViewId());
			imageCurrency = (ImageView) layout.findViewById(si.getItemCurrencyIconImageViewId());
			
			// The skill fills its own extra fields; the price and currency icon are set
			// afterwards.
			si.fillSkillSpecialField(activity, messages, layout);
			textPriceValue.setText(""+item.getPrice());
			imageCurrency.setBackgroundResource(item.getCurrencyId());
		} 
		else if(item instanceof ItemRepeatable) {
			final ItemRepeatable si = (ItemRepeatable) item;
			image.setImageResource(item.getImageId());
			textName.setText(item.getName());
			imageBuy.setBackgroundResource(resIdButtonIcon); 
			
			textOwned = (TextView) layout.findViewById(si.getItemOwnedLabelTextViewId());
			textOwnedValue = (TextView) layout.findViewById(si.getItemOwnedValueTextViewId());
			textPriceValue = (TextView) layout.findViewById(si.getItemPriceValueTextViewId());
			imageCurrency = (ImageView) layout.findViewById(si.getItemCurrencyIconImageViewId());
			
			// Appends a colon to whatever the label already holds, so calling createItem twice on
			// the same view gives two colons.
			textOwned.setText(textOwned.getText()+":");
			textOwnedValue.setText(""+si.getQuantity());
			textPriceValue.setText(""+item.getPrice());
			imageCurrency.setBackgroundResource(item.getCurrencyId());
		} 
		else {
			textName.setText(item.getName());
			imageBuy.setBackgroundResource(resIdButtonIcon);
			
			if(item instanceof ItemSinglePreview) {
				final ItemSinglePreview isp = (ItemSinglePreview) item;
				textState = (TextView) layout.findViewById(isp.getItemStateTitleTextViewId());
				imageState = (ImageView) layout.findViewById(isp.getItemStateIconImageViewId());
				buttonState = layout.findViewById(isp.getItemStateButtonViewId());
				// Preview items get their icon as a background drawable built by the item, not
				// through setImageResource.
				image.setBackgroundDrawable(isp.getImageDrawable(activity));
				
				textPreview = (TextView) layout.findViewById(isp.getItemPreviewTextViewId());
				imagePreview = (ImageView) layout.findViewById(isp.getItemPreviewImageViewId());
				textPreview.setText(activity.getString(isp.getItemPreviewTextResourceId()));
				buttonPreview = layout.findViewById(isp.getItemPreviewButtonViewId());
				imagePreview.setBackgroundResource(resIdButtonIcon); 
				
				// The preview button calls the item's preview directly; it does not depend on
				// ownership or level.
				buttonPreview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isp.preview();
					}
				});
				
			}
			else if(item instanceof ItemCloth) {
				final ItemCloth si = (ItemCloth) item;
				image.setImageResource(item.getImageId());
				textState = (TextView) layout.findViewById(si.getItemStateTitleTextViewId());
				imageState = (ImageView) layout.findViewById(si.getItemStateIconImageViewId());
				buttonState = layout.findViewById(si.getItemStateButtonViewId());
			}
			else if(item instanceof ItemSingle) {
				final ItemSingle si = (ItemSingle) item;
				image.setImageResource(item.getImageId());
				textState = (TextView) layout.findViewById(si.getItemStateTitleTextViewId());
				imageState = (ImageView) layout.findViewById(si.getItemStateIconImageViewId());
				buttonState = layout.findViewById(si.getItemStateButtonViewId());
			}
			else if(item instanceof ItemMulti) {
				final ItemMulti si = (ItemMulti) item;
				image.setImageResource(item.getImageId());
				textState = (TextView) layout.findViewById(si.getItemStateTitleTextViewId());
				imageState = (ImageView) layout.findViewById(si.getItemStateIconImageViewId());
				buttonState = layout.findViewById(si.getItemStateButtonViewId());
			}
		}
	}

	/**
	 * An entry is locked only when its required level is above 1 and above the trainer level. For
	 * example, required 5 with trainer 3 locks it, while required 1 never locks, even at trainer
	 * level 0.
	 */
	public void updateSkillsLayout (final Activity activity, final Decorator decorator, final SkillShop skillShop, int trainerLevel)
			throws ItemException, LayoutException{
		validateComponents();
		int itemLevel = item.getLevelReq();
		
		if(itemLevel > 1 && itemLevel > trainerLevel) {
			imageBuy.setBackgroundResource(item.getLockIconResourceId());
			textBuy.setText(messages.getLevelRequirementShortStringId());
			buttonBuy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					makeLowLevelFeedback(activity);
				}
			});
		}
		else {
			textBuy.setText(activity.getString(messages.getTextBuyStringId()));
			// Reached only for unlocked entries, and the cast assumes the item is an ItemSkill.
			final ItemSkill si = (ItemSkill) item;
			// At max level the listener is removed, so taps do nothing.
			if(si.isMaxLevel()) {
				buttonBuy.setOnClickListener(null);
			}
			else {
				buttonBuy.setOnClickListener(new OnClickListener() {
					// upgrade skill
					@Override
					public void onClick(View v) {
						// The handler keeps si and layout, so it serves repeated upgrades without
						// being reinstalled; after each paid upgrade it refills the skill fields,
						// shows the price from getLevelPrice, and drops itself once max level is
						// reached.
						if(decorator.buy(item.getCurrency(), item.getPrice())) {
							// update shop state
							si.upgrade();
							si.fillSkillSpecialField(activity, messages, layout);
							textPriceValue.setText(si.getLevelPrice(activity));
							if(si.isMaxLevel()) {
								buttonBuy.setOnClickListener(null);
							}
						}
						else {
							makeLowMoneyFeedback(activity);
						}
					}
				});
			}
		}
	}

	/**
	 * Uses the same lock rule as the skill variant, but a successful purchase is recorded in
	 * shopMem and never disables the button.
	 */
	public void updateLayout(final Activity activity, final Decorator decorator, final ItemShop shopMem, int trainerLevel)
			throws ItemException, LayoutException{
		validateComponents();
		int itemLevel = item.getLevelReq();
		
		if(itemLevel > 1 && itemLevel > trainerLevel) {
			imageBuy.setBackgroundResource(item.getLockIconResourceId());
			textBuy.setText(messages.getLevelRequirementShortStringId());
			buttonBuy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					makeLowLevelFeedback(activity);
				}
			});
		}
		else {
			textBuy.setText(activity.getString(messages.getTextBuyStringId()));
			buttonBuy.setOnClickListener(new OnClickListener() {
				// buy this item
				@Override
				public void onClick(View v) {
					if(decorator.buy(item.getCurrency(), item.getPrice())) {
						final ItemRepeatable si = (ItemRepeatable) item;
						shopMem.buy(si.getItemId());
						// Shows the count kept by shopMem, which can differ from the quantity
						// shown by createItem.
						textOwnedValue.setText(""+shopMem.count(si.getItemId()));
					}
					else {
						makeLowMoneyFeedback(activity);
					}
				}
			});
		}
	}
	
	/**
	 * Ownership defaults to false when nothing is stored; free items skip the price path and are
	 * shown as owned.
	 */
	public void updateLayout(final Activity activity, final Decorator decorator, final DecoratorMem memory, final int trainerLevel)
			throws ItemException, LayoutException{
		validateComponents();
		boolean owned = memory.readBoolean(item.getOwnId(), false);
		if (!owned && !item.isFree()) {
			updateStatus(activity, decorator, memory, trainerLevel);
		} else {
			updateAsOwned(activity, memory);
		}
	}

	/**
	 * Refreshes only owned or free entries; for anything else it leaves the views unchanged.
	 */
	public void update(final Activity activity, final DecoratorMem memory) {
		boolean owned = memory.readBoolean(item.getOwnId(), false);
		boolean free = item.isFree();
		
		if (owned || free) {
			// Read once here, so the handler below keeps toggling from this snapshot until update
			// runs again.
			final boolean insert = memory.readBoolean(item.getInsertId(), false);
			textState.setText(activity.getString(messages.getTextOwnedStringId()));
			imageState.setVisibility(View.GONE);
			
			if (item instanceof ItemCloth) {
				textBuy.setText(activity.getString(insert ? messages.getTextUndressStringId()
						: messages.getTextPutOnStringId()));
			} else {
				if (insert) {
					if (item instanceof ItemSingle)
						textBuy.setText(activity.getString(messages.getTextChosenStringId()));
					else
						textBuy.setText(activity.getString(messages.getTextRemoveStringId()));
				} else {
					textBuy
							.setText(activity.getString(messages.getTextInsertStringId()));
				}
			}

			buttonBuy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.select(!insert);
				}
			});
		}
	}

	// status layout
	private void updateAsOwned(final Activity activity, final DecoratorMem memory) {
		// Cloth labels alternate between undress and put on; other inserted items read chosen for
		// ItemSingle and remove otherwise, and items not inserted read insert.
		final boolean insert = memory.readBoolean(item.getInsertId(), false);
		textState.setText(activity.getString(messages.getTextOwnedStringId()));
		imageState.setVisibility(View.GONE);
		if (item instanceof ItemCloth) {
			textBuy.setText(activity.getString(insert ? messages.getTextUndressStringId()
					: messages.getTextPutOnStringId()));
		} else {
			if (insert) {
				if (item instanceof ItemSingle)
					textBuy.setText(activity.getString(messages.getTextChosenStringId()));
				else
					textBuy.setText(activity.getString(messages.getTextRemoveStringId()));
			} else {
				textBuy.setText(activity.getString(messages.getTextInsertStringId()));
			}
		}

		buttonBuy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the opposite of the insert flag read above.
				item.select(insert ? false : true);
			}
		});
	}

	/**
	 * Fills the state column for an entry that is neither owned nor free: a lock with its level,
	 * or the price with its currency.
	 */
	private void updateStatus(final Activity activity, final Decorator decorator, final DecoratorMem memory, final int trainerLevel) {
		int itemLevel = item.getLevelReq();
		if(itemLevel > 1 && itemLevel > trainerLevel) {
			// The short level string is formatted with the required level as its argument.
			textState.setText(activity.getString(messages.getLevelRequirementShortStringId(), 
					item.getLevelReq()));
			imageState.setBackgroundResource(item.getLockId());
			imageState.setVisibility(View.VISIBLE);
			// Both the state button and the buy button give the same low-level toast while the
			// entry is locked.
			buttonState.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					makeLowLevelFeedback(activity);
				}
			});
			buttonBuy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					makeLowLevelFeedback(activity);
				}
			});
		}
		else {
			imageState.setBackgroundResource(item.getCurrencyId());
			imageState.setVisibility(View.VISIBLE);
			textState.setText("" + item.getPrice());
			// Clears any lock handler left from an earlier locked state.
			buttonState.setOnClickListener(null);
			textBuy.setText(activity.getString(messages.getTextBuyStringId()));
			buttonBuy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (decorator.buy(item.getCurrency(), item.getPrice())) {
						// The owned flag is saved before the layout is rebuilt, so the nested
						// updateLayout reads true and switches the row to updateAsOwned.
						memory.saveBoolean(item.getOwnId(), true);
						// item has been bought
						try {
							// Any exception here is only printed, which leaves the row in its
							// previous state without a crash.
							updateLayout(activity, decorator, memory, trainerLevel);
						} catch (ItemException e) {
							e.printStackTrace();
						} catch (LayoutException e) {
							e.printStackTrace();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						makeLowMoneyFeedback(activity);
					}
				}
			});
		}
	}

	/**
	 * Both checks guard the final fields that createItem and the update methods rely on.
	 */
	private void validateComponents() throws ItemException, LayoutException {
		if (item == null)
			throw new ItemException();
		if (layout == null)
			throw new LayoutException();
	}

	/**
	 * Any failure while building or showing the toast is printed and swallowed.
	 */
	public void makeLowMoneyFeedback(Activity activity) {
		try {
			Toast.makeText(activity, activity.getString(messages.getNotEnoughCoinsStringId()),
					Toast.LENGTH_SHORT).show();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public void makeLowLevelFeedback(Activity activity) {
		try {
			// The long level string is formatted with the entry's required level.
			Toast.makeText(activity, 
					activity.getString(messages.getLevelRequirementLongStringId(), 
							item.getLevelReq()),
					Toast.LENGTH_SHORT).show();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Returns the inflated container that the caller places in its list.
	 */
	public ViewGroup getLayout() {
		return layout;
	}

	public Item getItem() {
		return item;
	}
}
