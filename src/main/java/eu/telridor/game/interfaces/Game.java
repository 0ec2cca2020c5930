/*
 * Game lifecycle calls (start, resume, pause, end) plus canvas drawing.
 */
package eu.telridor.game.interfaces;

import android.graphics.Canvas;

public interface Game {

    void start();

    void resume();

    void pause();

    void end();

    void draw(Canvas canvas);
}
