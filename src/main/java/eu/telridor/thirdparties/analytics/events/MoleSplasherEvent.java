/*
 * Reports a mole-splashing mini-game level as an analytics event whose label carries the reached
 * level.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class MoleSplasherEvent implements TrackerEvent {

	private final int level;

	public MoleSplasherEvent(int level) {
		this.level = level;
	}
	
	@Override
	public String getCategory() {
		return "mini_game";
	}
	
	@Override
	public String getAction() {
		return "Mole_Splasher";
	}

	@Override
	public String getLabel() {
		// The level is formatted by DPUtil.addLeadingZeros, giving labels in the same shape as the
		// other level events.
		return "level_"+DPUtil.addLeadingZeros(level);
	}

	@Override
	public long getValue() {
		return 1;
	}

}
