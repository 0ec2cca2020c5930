/*
 * Reports a jewels mini-game level as an analytics event whose single label encodes both the level
 * and the number of collected items.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class JewelsLevelEvent implements TrackerEvent {

	private final int level;
	private final int collected;

	public JewelsLevelEvent(int level, int collected) {
		this.level = level;
		this.collected = collected;
	}
	
	@Override
	public String getCategory() {
		return "mini_game";
	}
	
	@Override
	public String getAction() {
		return "jewels";
	}

	@Override
	public String getLabel() {
		// Both numbers go through DPUtil.addLeadingZeros, so level 3 with 12 collected yields
		// "level_" + formatted 3 + "_collected_" + formatted 12.
		return "level_"+DPUtil.addLeadingZeros(level) + "_collected_" + DPUtil.addLeadingZeros(collected);
	}

	@Override
	public long getValue() {
		return 1;
	}

}
