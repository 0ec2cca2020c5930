package eu.telridor.dragopet.commons.enums;

/** An enum representing the food for the dragon
 ******************************/
public enum Food {
	STEAK, BURGER, CARROT, WATERMELON, CHICKEN, BOOK;
	
}
