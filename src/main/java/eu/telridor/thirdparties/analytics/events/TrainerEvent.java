/*
 * Reports that the trainer reached a new level as an analytics event whose label carries that
 * level.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class TrainerEvent implements TrackerEvent {

	private final int level;

	public TrainerEvent(int trainerLevel) {
		this.level = trainerLevel;
	}

	@Override
	public String getCategory() {
		return "trainer";
	}
	
	@Override
	public String getAction() {
		return "level_up";
	}

	@Override
	public String getLabel() {
		// The level is formatted by DPUtil.addLeadingZeros and appended after the "level_" prefix.
		return "level_"+DPUtil.addLeadingZeros(level);
	}

	@Override
	public long getValue() {
		return 1;
	}

}
