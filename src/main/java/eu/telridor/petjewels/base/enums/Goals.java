/*
 * Mission goal kinds; CampaignGame assigns INFINITE_LEVELING to every mission except 100.
 */
package eu.telridor.petjewels.base.enums;

public enum Goals {
	
	SCORE, COLLECT, FIELDS, INFINITE_LEVELING;

}
