/*
 * Lists dragon animation states, with eating split into three steps.
 */
package eu.telridor.dragopet.commons.enums;

public enum DragonAnimation {
	IDLE,
	EAT_HEAD_DOWN,//1
	EAT_CHEW,//2
	EAT_HEAD_UP,//3
	PUT_SLEEP,
	SLEEP_IDLE,
	AWAKE,
	NEGATION,
	HAPPY,
	FLY_UP,
	FLY_IDLE,
	FLY_DOWN,
	WALK
}
