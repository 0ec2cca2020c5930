/*
 * Common contract for a pet's level, experience, stat points and stats, along with JSON save and
 * restore and a leaderboard score.
 */
package eu.telridor.dragopet.utilities.stats;

import com.google.gson.JsonElement;

public interface PetStats {
	int getExp();
	int getLevel();
	int getNextLevelExp();
	int getAvailables();
	int getStat(Stats stat);
	void update(int exp);
	void update(int exp, boolean gainExp);
	void addStat(Stats whichStat);
	void addAvailables(int total);
	void refresh();
	JsonElement getAsJson();
	void restoreFromJson(JsonElement jsonElement);
	int provideLeaderboardScore();
	
}
