/*
 * Connects the repeatable item base type to this app's resources. Unlike the single-purchase
 * items, it takes one itemId instead of an own/insert ID pair, plus a quantity, and it exposes
 * views for the owned count, the price value and the price currency icon instead of the state
 * views. All getters return constants from the app's R class.
 */
package eu.telridor.dragopet.decorator.items;

import eu.telridor.decorator.items.ItemRepeatable;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;

public class DragoItemRepeatable extends ItemRepeatable {

    /**
     * Forwards the ID, display data and quantity to the base type without checking them; the
     * overload below adds the payment currency.
     */
    public DragoItemRepeatable(final String itemId, final String name, final int imageResId, final int price,
                               final int levelReq, final boolean free, final int quantity,
                               final int itemLayoutId) {
        super(itemId, name, imageResId, price, levelReq, free, quantity, itemLayoutId);
    }

    public DragoItemRepeatable(final String itemId, final String name, final int imageResId, final int price,
                               final int levelReq, final boolean free, final int quantity, final Currency payment,
                               final int itemLayoutId) {
        super(itemId, name, imageResId, price, levelReq, free, quantity, payment, itemLayoutId);
    }

    @Override
    public int getItemIconImageViewId() {
        return R.id.item_image;
    }

    @Override
    public int getItemNameTextViewId() {
        return R.id.item_name_text;
    }

    @Override
    public int getItemBuyButtonImageViewId() {
        return R.id.item_buy_image;
    }

    @Override
    public int getItemBuyButtonTextViewId() {
        return R.id.item_buy_text;
    }

    @Override
    public int getItemBuyButtonViewId() {
        return R.id.item_buy_button;
    }

    @Override
    public int getItemOwnedLabelTextViewId() {
        return R.id.item_owned_label;
    }

    @Override
    public int getItemOwnedValueTextViewId() {
        return R.id.item_owned_value;
    }

    @Override
    public int getItemPriceValueTextViewId() {
        return R.id.item_price_value;
    }

    /**
     * Returns the image view for the currency icon; the drawable placed there comes from
     * getCurrencyIconResourceId.
     */
    @Override
    public int getItemCurrencyIconImageViewId() {
        return R.id.item_price_image;
    }

    /**
     * PREMIUM gives coin_premium; every other constant keeps the gold default. Passing null throws
     * NullPointerException at the switch.
     */
    @Override
    public int getCurrencyIconResourceId(final Currency currency) {
        int iconResId = R.drawable.coin_gold;
        switch (currency) {
            case PREMIUM:
                iconResId = R.drawable.coin_premium;
                break;
            default:
                break;
        }
        return iconResId;
    }

    @Override
    public int getLockIconResourceId() {
        return R.drawable.lock;
    }

}
