/*
 * Reports an installation coming from a promotion as an analytics event labelled with the
 * installed app's package.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class PromoInstallationEvent implements TrackerEvent {

	private final String appPackage;

	public PromoInstallationEvent(String appPackage) {
		this.appPackage = appPackage;
	}

	@Override
	public String getCategory() {
		return "promo";
	}
	
	@Override
	public String getAction() {
		return "installation";
	}

	@Override
	public String getLabel() {		
		// A null package gives the label "unknown" so the event still carries a non-null label.
		return (appPackage == null)? "unknown" : appPackage;
	}

	@Override
	public long getValue() {
		return 1;
	}

}
