/*
 * An Android view base class that hands its drawing to a Game object. Subclasses supply the game
 * through setGame and getGame and do their setup in initView. updateView asks for a redraw, and
 * onDraw then calls the game's draw with the canvas.
 */
package eu.telridor.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.game.interfaces.Game;

public abstract class ViewBase extends View {

    public ViewBase(Context context) {
        super(context);
        // initView runs inside the superclass constructor, so subclass field initializers run
        // after it and can overwrite values it sets.
        initView();
    }

    public ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public abstract void setGame(Game game);

    public abstract Game getGame();

    public abstract void initView();

    /**
     * postInvalidate may be called from a thread other than the UI thread and only schedules
     * onDraw.
     */
    public void updateView() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a game, only the standard View drawing takes place.
        if (getGame() != null) {
            getGame().draw(canvas);
        }
    }

}
