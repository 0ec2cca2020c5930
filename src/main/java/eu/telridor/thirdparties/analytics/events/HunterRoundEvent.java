/*
 * Reports a hunter mini-game round as an analytics event whose label carries the round number.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class HunterRoundEvent implements TrackerEvent {

	private final int round;

	public HunterRoundEvent(int round) {
		this.round = round;
	}
	
	@Override
	public String getCategory() {
		return "mini_game";
	}
	
	@Override
	public String getAction() {
		return "dragon_hunter";
	}

	@Override
	public String getLabel() {
		// The round is formatted by DPUtil.addLeadingZeros and appended after the "round_" prefix,
		// like the other level-style labels.
		return "round_"+DPUtil.addLeadingZeros(round);
	}

	@Override
	public long getValue() {
		return 1;
	}

}
