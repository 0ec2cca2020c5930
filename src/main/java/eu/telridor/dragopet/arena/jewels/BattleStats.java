/*
 * Per-round counters for attack and defence, each raised by one per update call and zeroed
 * together by reset().
 */
package eu.telridor.dragopet.arena.jewels;

public class BattleStats{

	private int atk = 0, def = 0;

	public void reset(){
		atk = def = 0;
	}
	
	public void updateAtk(){
		atk++;
	}

	public void updateDef(){
		def++;
	}

	public int getAtk(){
		return atk;
	}
	
	public int getDef(){
		return def;
	}
}
