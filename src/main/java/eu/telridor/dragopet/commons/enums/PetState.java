package eu.telridor.dragopet.commons.enums;

/** An enum representing the possible state of a Dragon pet on the screen
 * 
 ******************************/
public enum PetState {
	IDLE,
	SLEEPING,
	EATING,
	WALKING,
	SOMETHING,
	PETTING,
	PLAYING
}
