/*
 * Maps a campaign mission number to a MissionConfig built with the same 9, 9 constructor
 * arguments, then sets restriction, time and gem-type count per case through chained setters.
 */
package eu.telridor.petjewels.base;

import eu.telridor.petjewels.base.enums.Goals;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.system.MissionConfig;

public class CampaignGame {

	public CampaignGame() {
	}

	public static MissionConfig getGameConfig(int mission) {
		MissionConfig gameLevelConf;
		switch (mission) {
		case 100:
			gameLevelConf = new MissionConfig(mission, 9, 9);
			gameLevelConf.setRestriction(Restrictions.TIME).setGemTypes(7).setMaxTime(10);
			break;
		// Any mission other than 100 lands here, including negative or unknown numbers, and gets
		// infinite leveling with incremental time.
		default:
			gameLevelConf = new MissionConfig(mission, 9, 9);
			gameLevelConf.setGoal(Goals.INFINITE_LEVELING).setRestriction(Restrictions.INCREMENTAL_TIME);
			gameLevelConf.setMaxTime(30).setReqScore(1000).setGemTypes(6);
		}
		return gameLevelConf;
	}

}
