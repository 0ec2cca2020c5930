/*
 * Controller that accepts Movable objects registered with it.
 */
package eu.telridor.game.interfaces;

public interface SingleController {

    void addMovable(Movable movable);
}
