/*
 * Tallies seven gem kinds by index; update() throws ArrayIndexOutOfBoundsException outside 0 to 6,
 * and getAmounts() returns the live array.
 */
package eu.telridor.dragopet.arena.jewels;

public class Stats {

	private final int[] gemAmounts = new int[7];
	
	public Stats(){
		for (int i = 0; i < gemAmounts.length; i++)
			gemAmounts[i] = 0;
	}
	
	public void update(int gemNr) {
		gemAmounts[gemNr]++;
	}

	public int[] getAmounts() {
		return gemAmounts;
	}
}
