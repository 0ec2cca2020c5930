/*
 * Reports the chosen notification mode as an analytics configuration event, with the mode's text
 * as the label.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.notifications.NotificationMode;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class NotificationEvent implements TrackerEvent {

	private final NotificationMode mode;

	public NotificationEvent(NotificationMode mode) {
		this.mode = mode;
	}
	
	@Override
	public String getCategory() {
		return "configuration";
	}
	
	@Override
	public String getAction() {
		return "notification";
	}

	@Override
	public String getLabel() {		
		// A null mode gives the fixed label "undefined" and is not dereferenced; otherwise the
		// label is the mode's toString.
		return (mode == null)? "undefined" : mode.toString();
	}

	@Override
	public long getValue() {
		return 1;
	}

}
