/*
 * Contract for persisting flappy game statistics and for exporting or restoring them as JSON.
 */
package eu.telridor.flappydragon.memory;

import com.google.gson.JsonElement;

public interface FlappyMem
{
	int getBestScore();
	int getPlayedGame();
	float getMaxDistance();
	
	void saveBestScore(int score);
	void addDistance(float newDistance);
	void addPlayedGame();
	
	JsonElement getAsJsonElement();
	void restoreFromJsonElement(JsonElement je);
}
