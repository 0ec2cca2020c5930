/*
 * Drawable item with a normal draw and a debug draw that takes a flag.
 */
package eu.telridor.game.interfaces;

import android.graphics.Canvas;

public interface Element {

    void draw(Canvas canvas);

    void drawDebug(Canvas canvas, boolean isDebug);
}
