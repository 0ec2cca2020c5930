/*
 * Maps each text key requested through MessagesProvider to a string resource id from this app's
 * generated R class. Every method returns one fixed id and keeps no state.
 */
package eu.telridor.dragopet.utilities;

import eu.telridor.decorator.MessagesProvider;
import eu.telridor.dragopet.xmass.R;

/**
 * Provides some string ids
 */
public class Messages implements MessagesProvider {
    /**
     * The value is a resource id, not text; it must be resolved through a Context's resources to
     * get the localized string.
     */
    @Override
    public int getAtLeastOneItemStringId() {
        return R.string.message_at_least_one_item;
    }

    @Override
    public int getLevelRequirementLongStringId() {
        return R.string.level_requirement_long;
    }

    @Override
    public int getLevelRequirementShortStringId() {
        return R.string.level_requirement_short;
    }

    @Override
    public int getNotEnoughCoinsStringId() {
        return R.string.message_not_enough_coins;
    }

    @Override
    public int getTextLevelStringId() {
        return R.string.text_level;
    }

    @Override
    public int getTextBuyStringId() {
        return R.string.text_buy;
    }

    @Override
    public int getTextOwnedStringId() {
        return R.string.text_owned;
    }

    @Override
    public int getTextChosenStringId() {
        return R.string.text_chosen;
    }

    @Override
    public int getTextRemoveStringId() {
        return R.string.text_remove;
    }

    @Override
    public int getTextInsertStringId() {
        return R.string.text_insert;
    }

    @Override
    public int getTextPutOnStringId() {
        return R.string.put_on;
    }

    @Override
    public int getTextUndressStringId() {
        return R.string.undress;
    }

}
