/*
 * Reports a language switch as an analytics configuration event whose label records the language
 * before, after and originally set.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class LanguageEvent implements TrackerEvent {

	private final String changedlanguage;
	private final String originallanguage;
	private final String currentlanguage;

	public LanguageEvent(String changedlanguage, String originallanguage, String currentlanguage) {
		this.changedlanguage = changedlanguage;
		this.originallanguage = originallanguage;
		this.currentlanguage = currentlanguage;
	}
	
	@Override
	public String getCategory() {
		return "configuration";
	}
	
	@Override
	public String getAction() {
		return "change_language";
	}

	@Override
	public String getLabel() {		
		// The order is current, then changed, then original in parentheses, as in
		// "from_de_to_en(fr)"; a null string appears as "null" because string concatenation
		// converts it.
		return "from_" + currentlanguage + "_to_" + changedlanguage + "("+ originallanguage + ")";
	}

	@Override
	public long getValue() {
		return 1;
	}

}
