/*
 * Event data read by Analytics: category, action, label and a long value.
 */
package eu.telridor.thirdparties.analytics;

public interface TrackerEvent {

	public String getCategory();

	public String getAction();

	public String getLabel();

	public long getValue();
}
