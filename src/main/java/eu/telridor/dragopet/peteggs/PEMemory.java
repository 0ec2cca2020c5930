/*
 * Contract for the pet-eggs statistics: win and loss counts and their summed amounts, with
 * increment, direct set, and JSON export and import of all four.
 */
package eu.telridor.dragopet.peteggs;

import com.google.gson.JsonElement;

public interface PEMemory {

	int getWins();
	int getLoses();
	int getLostAmount();
	int getWonAmount();
	
	void updateWins();
	void updateLoses();
	void updateLostAmount(int amount);
	void updateWonAmount(int amount);
	
	JsonElement getAsJsonElement();
	void restoreFromJsonElement(final JsonElement element);
	
	void setWins(int value);
	void setLoses(int value);
	void setWonAmount(int value);
	void setLostAmount(int value);
	
}
