/*
 * Turns touches on a view into turret control: the position of every event re-aims the game, a
 * press starts shooting, and a release, cancel or outside touch stops it.
 */
package eu.telridor.defender.components;

import android.view.MotionEvent;
import android.view.View;

import eu.telridor.defender.game.DefenderGame;

public class TouchListener implements View.OnTouchListener {
    public final DefenderGame game;

    public TouchListener(final DefenderGame aGame) {
        game = aGame;
    }

    public boolean onTouch(final View v, final MotionEvent aEvent) {
        // Coordinates are relative to the view and are read before the action is checked, so
        // presses and moves both aim.
        final float touchedX = aEvent.getX();
        final float touchedY = aEvent.getY();

        if (game != null) {
            game.updateAngle(touchedX, touchedY);
        }

        // I check if we are touching or not
        final int eventaction = aEvent.getAction();
        switch (eventaction) {
            case MotionEvent.ACTION_DOWN:
                game.startShooting();
                break;
            case MotionEvent.ACTION_UP:
                game.stopShooting();
                break;

            case MotionEvent.ACTION_CANCEL:
                game.stopShooting();
                break;
            case MotionEvent.ACTION_OUTSIDE:
                game.stopShooting();
                break;
            // A move needs nothing more here because the aim was already updated above.
            case MotionEvent.ACTION_MOVE:
                break;

            default:
                break;
        }
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture,
        // including the ACTION_UP that stops shooting.
        return true;
    }
}
