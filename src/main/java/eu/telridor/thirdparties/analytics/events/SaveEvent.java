/*
 * Constant analytics event for a state save, paired with the load event through the same category
 * and action.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class SaveEvent implements TrackerEvent {

	@Override
	public String getCategory() {
		return "online";
	}
	
	@Override
	public String getAction() {
		return "state";
	}
	
	@Override
	public String getLabel() {
		return "save";
	}
	
	@Override
	public long getValue() {
		return 1;
	}

}
