/*
 * Turns a defender mini-game outcome into analytics fields with a fixed category and value, using
 * the action constant for the action name and the level for the label.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class DefenderEvent implements TrackerEvent {

	public static enum Action {GAME_OVER, NEXT_ROUND}
	private final Action action;
	private final int level;
	
	public DefenderEvent(Action action, int level) {
		this.action = action;
		this.level = level;
	}
	
	@Override
	public String getCategory() {
		return "mini_game";
	}
	
	@Override
	public String getAction() {
		// This relies on the enum's toString, so GAME_OVER gives "defender_GAME_OVER"; a null
		// action throws NullPointerException here.
		return "defender_" + action.toString();
	}
	
	@Override
	public String getLabel() {
		return "level_" + DPUtil.addLeadingZeros(level);
	}
	
	@Override
	public long getValue() {
		return 1;
	}

}
