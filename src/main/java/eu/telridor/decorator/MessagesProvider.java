/*
 * Supplies int resource ids for messages; Decorator passes the same provider to every ItemView it
 * creates, so one implementation sets the wording shop-wide.
 */
package eu.telridor.decorator;

public interface MessagesProvider {

    int getLevelRequirementShortStringId();

    int getLevelRequirementLongStringId();

    int getTextInsertStringId();

    int getTextOwnedStringId();

    int getTextChosenStringId();

    int getTextRemoveStringId();

    int getTextBuyStringId();

    int getAtLeastOneItemStringId();

    int getTextLevelStringId();

    int getNotEnoughCoinsStringId();

    int getTextPutOnStringId();

    int getTextUndressStringId();
}
