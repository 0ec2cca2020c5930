/*
 * Currencies a wallet tracks: ordinary coins and premium.
 */
package eu.telridor.wallet;

public enum Currency {
	COINS, PREMIUM
}
