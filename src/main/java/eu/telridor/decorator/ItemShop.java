/*
 * String-keyed store that Decorator hands to item views of ItemRepeatable items.
 */
package eu.telridor.decorator;

public interface ItemShop {

    void buy(String key);

    int count(String key);
}
