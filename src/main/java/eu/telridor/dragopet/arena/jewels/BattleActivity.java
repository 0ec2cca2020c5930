package eu.telridor.dragopet.arena.jewels;

import eu.telridor.petjewels.system.MissionConfig;

public interface BattleActivity {

	public void updateBattleStats(int def, int atk, int time, int tasks);
	public void updateDef(int def);
	public void updateAtk(int atk);
	public void updateTime(int tasks);
	public void showRoundEnd();
	public void notifyBattleRoundEnd();
	public MissionConfig getConfig();
}
