/*
 * Callbacks a battle screen implements so the jewels game can push life, attack, defence and time
 * updates, signal round ends and read the mission config.
 */
package eu.telridor.dragopet.arena.jewels;

import eu.telridor.petjewels.system.MissionConfig;

public interface BattleActivity {

	public void updateBattleStats(int opLife, int myLife, int atk, int def);
	public void updateDef(int def);
	public void updateAtk(int atk);
	public void updateTime(int time);
	public void showRoundEnd();
	public void notifyBattleRoundEnd();
	public MissionConfig getConfig();
}
