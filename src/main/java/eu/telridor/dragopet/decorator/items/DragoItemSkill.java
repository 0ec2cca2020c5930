/*
 * Maps the skill item base type to this app's resources, adding views for the skill label, the
 * from and to values and an arrow image to the shared buy, owned and price views. Four
 * constructors forward to the base type: two build from a Skill model and a SkillShop, two from
 * raw data with a price array and a maximum level. In each pair one also sets the payment
 * currency. Every getter returns a constant from the app's R class.
 */
package eu.telridor.dragopet.decorator.items;

import eu.telridor.decorator.SkillShop;
import eu.telridor.decorator.items.ItemSkill;
import eu.telridor.decorator.model.Skill;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;

public class DragoItemSkill extends ItemSkill {

    /**
     * Takes its data from a Skill object; the SkillShop is forwarded too, with the currency chosen
     * here.
     */
    public DragoItemSkill(final Skill skill, final SkillShop skillShop, final Currency payment,
                          final int itemLayoutId) {
        super(skill, skillShop, payment, itemLayoutId);
    }

    /**
     * Same as above without a currency argument.
     */
    public DragoItemSkill(final Skill skill, final SkillShop skillShop, final int itemLayoutId) {
        super(skill, skillShop, itemLayoutId);
    }

    /**
     * Builds from raw fields: itemPrices is an array of prices and levelMax a maximum level, both
     * handed to the base type unchecked, so their consistency is left to the base type.
     */
    public DragoItemSkill(final String itemId, final String name, final int imageResId,
                          final int levelReq, final boolean free, final int[] itemPrices,
                          final int levelMax, final SkillShop skillShop,
                          final int itemLayoutId) {
        super(itemId, name, imageResId, levelReq, free, itemPrices, levelMax, skillShop, itemLayoutId);
    }

    public DragoItemSkill(final String itemId, final String name, final int imageResId,
                          final int levelReq, final boolean free, final int[] itemPrices,
                          final int levelMax, final SkillShop skillShop, final Currency payment,
                          final int itemLayoutId) {
        super(itemId, name, imageResId, levelReq, free, itemPrices, levelMax, skillShop, payment, itemLayoutId);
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

    @Override
    public int getItemCurrencyIconImageViewId() {
        return R.id.item_price_image;
    }

    /**
     * Returns the string resource for the maximum-level text.
     */
    @Override
    protected int getStringResourceLevelMax() {
        return R.string.text_max;
    }

    /**
     * String resource used for the price once the maximum is reached; the returned ID is
     * R.string.line.
     */
    @Override
    protected int getStringResourcePriceMax() {
        return R.string.line;
    }

    /**
     * PREMIUM yields coin_premium and any other constant coin_gold; null throws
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

    /**
     * The four skill view getters from here on are protected, unlike the public item getters
     * above.
     */
    @Override
    protected int getSkillLabelTextViewId() {
        return R.id.item_skill_label;
    }

    @Override
    protected int getSkillFromTextViewId() {
        return R.id.item_skill_from;
    }

    @Override
    protected int getSkillToTextViewId() {
        return R.id.item_skill_to;
    }

    @Override
    protected int getSkillImageViewId() {
        return R.id.item_skill_arrow_image_view;
    }

}
