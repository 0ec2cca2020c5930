/*
 * Reports an arena match in the red family event as an analytics event whose label packs the wave,
 * opponent and match result into one string.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dragopet.arena.utils.MatchResult;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class RedFamilyArenaEvent implements TrackerEvent {

	private final MatchResult result;
	private final int waveNr;
	private final int opponentNr;

	/**
	 * The parameter order, wave then opponent then result, differs from the field order, so check
	 * callers when changing it.
	 */
	public RedFamilyArenaEvent(int waveNr, int opponentNr, MatchResult result){
		this.result = result;
		this.waveNr = waveNr;
		this.opponentNr = opponentNr;
	}
	
	@Override
	public String getCategory() {
		return "arena";
	}

	@Override
	public String getAction() {
		return "red_family_event";
	}

	@Override
	public String getLabel() {
		StringBuilder label = new StringBuilder();
		// %02d pads to at least two digits: wave 3 gives "03", 12 stays "12", 123 stays "123".
		label.append("waveNr=").append(String.format("%02d", waveNr));
		label.append(" | ");
		label.append("opponentNr=").append(String.format("%02d", opponentNr));
		label.append(" | ");
		// With wave 3, opponent 12 and a result, the label reads "waveNr=03 | opponentNr=12 |
		// result=" plus the result's name; a null result gives "unknown".
		label.append("result=").append((result == null)? "unknown" : result.name());		
		
		return label.toString();
	}

	@Override
	public long getValue() {
		return 1;
	}

}
