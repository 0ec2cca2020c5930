/*
 * Reports a finished flappy mini-game round as an analytics event whose label carries the score.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class FlappyEvent implements TrackerEvent {

	private final int score;

	public FlappyEvent(int score) {
		this.score = score;
	}
	
	@Override
	public String getCategory() {
		return "mini_game";
	}

	@Override
	public String getAction() {
		return "Flappy_Dragon";
	}

	@Override
	public String getLabel() {
		// The score is formatted by DPUtil.addLeadingZeros and appended after the "score_" prefix.
		return "score_"+DPUtil.addLeadingZeros(score);
	}

	@Override
	public long getValue() {
		return 1;
	}

}
