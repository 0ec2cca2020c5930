/*
 * Produces the list of enemies for a given wave and level.
 */
package eu.telridor.defender.components;

import eu.telridor.defender.items.Enemy;

import java.util.ArrayList;

public interface EnemyGenerator {
    public ArrayList<Enemy> generate(final int wave, final int level);
}
