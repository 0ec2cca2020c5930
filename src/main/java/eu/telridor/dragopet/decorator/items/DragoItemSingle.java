/*
 * Gives the single-purchase item base type this app's view IDs and drawables, each as a constant
 * from the app's R class. The two constructors differ only in whether a payment currency is passed
 * on to the base type. The view IDs are the same as those of the cloth, multi and preview items.
 */
package eu.telridor.dragopet.decorator.items;

import eu.telridor.decorator.items.ItemSingle;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;

public class DragoItemSingle extends ItemSingle {

    /**
     * Passes all arguments straight through, including the currency used for payment.
     */
    public DragoItemSingle(final String ownId, final String insertId, final String name,
                           final int imageResId, final int price, final int levelReq, final boolean free,
                           final Currency payment,
                           final int itemLayoutId) {
        super(ownId, insertId, name, imageResId, price, levelReq, free, payment, itemLayoutId);
    }

    public DragoItemSingle(final String ownId, final String insertId, final String name,
                           final int imageResId, final int price, final int levelReq, final boolean free,
                           final int itemLayoutId) {
        super(ownId, insertId, name, imageResId, price, levelReq, free, itemLayoutId);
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
    public int getItemStateTitleTextViewId() {
        return R.id.item_state_text;
    }

    @Override
    public int getItemStateIconImageViewId() {
        return R.id.item_state_image;
    }

    @Override
    public int getItemStateButtonViewId() {
        return R.id.item_state_layout;
    }

    /**
     * With PREMIUM the result is coin_premium; for any other constant it stays coin_gold. A null
     * argument fails at the switch.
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

    /**
     * Same lock drawable as every other item type in this package.
     */
    @Override
    public int getLockIconResourceId() {
        return R.drawable.lock;
    }

}
