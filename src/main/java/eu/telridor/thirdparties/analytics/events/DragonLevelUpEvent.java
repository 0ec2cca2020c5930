/*
 * Reports that the dragon reached a new level as an analytics event with fixed category, action
 * and value.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class DragonLevelUpEvent implements TrackerEvent {

	private final int level;

	public DragonLevelUpEvent(int dragonLevel) {
		this.level = dragonLevel;
	}

	@Override
	public String getCategory() {
		return "dragon";
	}

	@Override
	public String getAction() {
		return "level_up";
	}

	@Override
	public String getLabel() {
		// The level text comes from DPUtil.addLeadingZeros, so labels for different levels follow
		// one shared format.
		return "level_" + DPUtil.addLeadingZeros(level);
	}

	@Override
	public long getValue() {
		return 1;
	}
}
