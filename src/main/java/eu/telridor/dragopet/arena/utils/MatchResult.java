package eu.telridor.dragopet.arena.utils;

/******************************
 * Enum with possible match result;
 * 
 ******************************/
public enum MatchResult {
	WON, LOST, TIE;
}
