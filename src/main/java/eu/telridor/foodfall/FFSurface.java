/*
 * A View that passes finger-down and finger-move events to the attached Game and hands drawing to
 * it. It does nothing until setGame is called, which the FFGame constructor does.
 */
package eu.telridor.foodfall;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.lib.Game;

public class FFSurface extends View {
    private Game game;

    public FFSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public FFSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FFSurface(Context context) {
        super(context);
        initialize();
    }

    public void initialize() {

    }

    public void setGame(Game game){
        this.game = game;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (null != game) {
                    game.touch(action, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (null != game) {
                game.draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
    }
}
