/*
 * Object that can be shifted by a delta and hit-tested at a point.
 */
package eu.telridor.game.interfaces;

public interface Movable {

    void move(float dx, float dy);

    boolean isTouched(float x, float y);
}
