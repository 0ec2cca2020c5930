/*
 * Mission limit kinds; CampaignGame uses TIME for mission 100 and INCREMENTAL_TIME for every other
 * mission.
 */
package eu.telridor.petjewels.base.enums;

public enum Restrictions {
	
	TIME, MOVES, INCREMENTAL_TIME;
	

}
