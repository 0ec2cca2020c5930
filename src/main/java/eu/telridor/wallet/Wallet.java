/*
 * Wallet contract: buying, adding and removing amounts per currency, checking a price against the
 * balance, and refreshing.
 */
package eu.telridor.wallet;

public interface Wallet {

	public boolean buy(Currency currency, int price);

	public void add(Currency currency, int value);

	public void remove(Currency currency, int value);

	public boolean validatePrice(Currency currency, int price);

	public int getAmount(Currency currency);

	public void update();
}
