/*
 * Contract for reading and updating player records: best score, highest level, destroyed bosses
 * and enemies, created bullets and last round, plus a level lookup per skill.
 */
package eu.telridor.defender.memory;

import eu.telridor.defender.enums.DefenderSkills;

public interface DefenderMemory {
	int getBestScore();
	
	void updateBestScore(final int score);
	
	int getHighestLevel();
	
	void updateHighestLevel(int level);
	
	int getDestroyedBosses();
	
	void updateDestroyedBosses(final int bosses);
	
	int getDestroyedEnemies();
	
	void updateDestroyedEnemies(int aDestroyedEnemies);
	
	int getCreatedBullets();
	
	void updateCreatedBullets(int aCreatedBullets);
	
	int getLevel(DefenderSkills aSkill);
	
	int getLastRound();
	
	void updateLastRound(int aLastRound);
}
