/*
 * Turns touch drags into movement for registered objects. ACTION_DOWN records the touch point.
 * Each ACTION_MOVE computes the change since the last recorded point, hands it to every movable
 * that reports being touched at that earlier point, and then records the new point.
 */
package eu.telridor.game;

import android.view.MotionEvent;
import android.view.View;

import eu.telridor.game.interfaces.Movable;
import eu.telridor.game.interfaces.SingleController;

import java.util.ArrayList;
import java.util.List;

public class SingleControllerBase implements SingleController, View.OnTouchListener {
    private List<Movable> movables = new ArrayList<Movable>();
    private float lx;
    private float ly;

    public void addMovable(Movable movable) {
        // The same movable is never added twice, so it cannot receive two moves per drag event.
        if (!movables.contains(movable)) {
            movables.add(movable);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lx = x;
                ly = y;
                break;
            }

            // The hit test uses the previous point, not the current one. For example, a down at
            // (100,50) followed by a move to (110,55) calls isTouched(100,50) and then move(10,5).
            case MotionEvent.ACTION_MOVE: {
                float shiftX = x - lx;
                float shiftY = y - ly;
                for (Movable movable : movables) {
                    if (movable.isTouched(lx, ly)) {
                        movable.move(shiftX, shiftY);
                    }
                }
                lx = x;
                ly = y;
                break;
            }
        }
        // Every event is consumed, including the up and cancel actions that are otherwise ignored.
        return true;
    }
}
