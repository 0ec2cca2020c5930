/*
 * Contract for a battle item that reports attack and defence values and supplies its animated 3D
 * model.
 */
package eu.telridor.dragopet.arena.items;

import min3d.animation.AnimationObject3d;

public interface BattleItem {

	public int getAttack();
	public int getDeffence();
	public AnimationObject3d getModel();
}
