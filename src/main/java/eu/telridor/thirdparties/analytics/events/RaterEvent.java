/*
 * Reports which answer the user gave to a rating prompt as an analytics interaction event.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class RaterEvent implements TrackerEvent {
	
	public enum RaterOption{RATE, LATER, NEVER}
	
	/**
	 * Unlike the other events this field is public, so callers can read the chosen option
	 * directly.
	 */
	public final RaterOption option;
	
	public RaterEvent(RaterOption option){
		this.option = option;
	}
	
	@Override
	public String getCategory() {
		return "interaction";
	}

	@Override
	public String getAction() {
		return "rater";
	}

	@Override
	public String getLabel() {
		// The label is the constant's name, "RATE", "LATER" or "NEVER", or "undefined" when no
		// option was given.
		return (option == null)? "undefined" : option.name();
	}

	@Override
	public long getValue() {
		return 1;
	}

}
