/*
 * Single-method callback that receives an Item to preview.
 */
package eu.telridor.decorator;

import eu.telridor.decorator.items.Item;

public interface Preview {

    void preview(Item item);
}
