/*
 * Particle with a life that is updated and checked for validity.
 */
package eu.telridor.game.interfaces;

public interface Particle {

    boolean validateLife();

    void updateLife();
}
