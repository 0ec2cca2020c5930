/*
 * Reports a food-catching mini-game result as an analytics event whose label carries the count of
 * caught items.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class FoodFallEvent implements TrackerEvent {

	private final int catched;

	public FoodFallEvent(int catched) {
		this.catched = catched;
	}
	
	@Override
	public String getCategory() {
		return "mini_game";
	}
	
	@Override
	public String getAction() {
		return "FoodFall";
	}

	@Override
	public String getLabel() {
		// The count is formatted by DPUtil.addLeadingZeros and appended after the "catched_"
		// prefix.
		return "catched_"+DPUtil.addLeadingZeros(catched);
	}

	@Override
	public long getValue() {
		return 1;
	}

}
