/*
 * Constant analytics event for a state load, sharing category and action with the save event so
 * only the label tells them apart.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class LoadEvent implements TrackerEvent {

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
		return "load";
	}
	
	@Override
	public long getValue() {
		return 1;
	}

}
