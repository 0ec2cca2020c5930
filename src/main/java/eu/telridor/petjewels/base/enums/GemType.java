/*
 * Lists gem kinds: DEFAULT, seven named types from FIRE to ELECTRICAL, three EXPLODING variants
 * and ELEMENTAL; their ordinals follow this order.
 */
package eu.telridor.petjewels.base.enums;

public enum GemType {
	
	DEFAULT,
	
	FIRE,
	
	ICE,
	
	WATER,
	
	AIR,
	
	POISON,
	
	EARTH,
	
	ELECTRICAL,
	
	EXPLODING_VERTICAL,
	
	EXPLODING_HORIZONTAL,
	
	EXPLODING_CIRCLE,
	
	ELEMENTAL, 
	

}
