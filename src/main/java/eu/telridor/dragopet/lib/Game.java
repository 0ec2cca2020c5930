/*
 * Lifecycle contract for a canvas-drawn game: start, end with an EndType, pause, resume, draw,
 * take touches and report its State.
 */
package eu.telridor.dragopet.lib;

import android.graphics.Canvas;

import eu.telridor.foodfall.State;
import eu.telridor.foodfall.components.EndType;

public interface Game
{
	void start();

	void end(EndType end);

	void pause();

	void resume();

	void draw(Canvas canvas);

	void touch(int action, float x, float y);

	State getState();
}
