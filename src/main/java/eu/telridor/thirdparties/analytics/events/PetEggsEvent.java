/*
 * Reports a won or lost egg mini-game as an analytics event with the outcome as the label.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class PetEggsEvent implements TrackerEvent {

	public static enum Mode {WON, LOST};
	private final Mode mode;
	
	public PetEggsEvent(Mode mode) {
		this.mode = mode;
	}
	
	@Override
	public String getCategory() {
		return "mini_game";
	}
	
	@Override
	public String getAction() {
		return "Pet_Eggs";
	}
	
	@Override
	public String getLabel() {
		// The label uses name(), so it is exactly "WON" or "LOST"; a null mode gives "undefined".
		return (mode == null)? "undefined" : mode.name();
	}
	
	@Override
	public long getValue() {
		return 1;
	}

}
