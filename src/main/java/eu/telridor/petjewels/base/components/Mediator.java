/*
 * Declares what an implementer must provide for special counts, hints, the refill dialog, random
 * gem replacement and a random number source.
 */
package eu.telridor.petjewels.base.components;

import eu.telridor.petjewels.system.Gem;

public interface Mediator {
	int getSpecials();

	void setHint(Hint hint);

	void setSpecials(int specials);

	Gem changeToRandom(Gem gem);

	void showHint();

	void hideHint();

	void openRefillDialog();

	double getRandom();
}
