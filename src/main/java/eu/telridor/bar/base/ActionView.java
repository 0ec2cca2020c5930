/*
 * Image button for one action that is its own touch listener, launching the action on a tap and
 * swapping between its enabled and disabled images. Image and visibility changes are posted to the
 * view's queue, so ActionManager can call them from any thread.
 */
package eu.telridor.bar.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import eu.telridor.bar.Action;

public class ActionView extends ImageView implements View.OnTouchListener{
    /**
     * Tap tolerance in pixels on each axis around the press point.
     */
    private float SENS = 10;
    /**
     * True from ACTION_DOWN until the touch leaves the box; it gates launch on ACTION_UP.
     */
    private boolean ok;
    private Action action;
    private int normRes;
    private int disaRes;
    private float dx, dy;

    public ActionView(Context context) {
        super(context);
        init();
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        ok = false;
        setOnTouchListener(this);
    }

    public void setAction(Action action){
        this.action = action;
    }

    /**
     * These ids, not the bitmap set in ActionBarBase, are what enable and disable show.
     */
    public void setBackgrounds(Action action){
        normRes = action.getIconEnabledId();
        disaRes = action.getIconDisabledId();
    }

    public void setBackgrounds(int res1, int res2){
        normRes = res1;
        disaRes = res2;
    }

    public void enable(){
        // Posted, so the image changes on a later UI pass, not before this returns.
        post(new Runnable(){
            public void run(){
                setImageResource(normRes);
            }
        });
    }

    public void disable(){
        post(new Runnable(){
            public void run(){
                setImageResource(disaRes);
            }
        });
    }

    public void hide(){
        post(new Runnable(){
            public void run(){
                setVisibility(GONE);
            }
        });
    }

    public void show(){
        post(new Runnable(){
            public void run(){
                setVisibility(VISIBLE);
            }
        });
    }

    // The action is launched only if the touch never left the SENS box around the press point.
    public boolean onTouch(View v, MotionEvent event) {
        int aEvent = event.getAction();
        switch(aEvent){
            case MotionEvent.ACTION_DOWN:
                ok = true;
                dx = event.getX();
                dy = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a move leaves the box, ok stays false for the rest of the gesture; pressing
                // at (50, 50) and moving to (61, 50) cancels, since 61 > 60.
                if(ok){
                    float mx = Math.abs(event.getX());
                    float my = Math.abs(event.getY());
                    if(mx > (dx+SENS) || mx < (dx-SENS) || my > (dy+SENS)
                            || my < (dy-SENS) ) ok = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if(ok){
                    float mx = Math.abs(event.getX());
                    float my = Math.abs(event.getY());
                    // The release point is checked again, as it can leave the box without a move
                    // event first.
                    if(mx > (dx+SENS) || mx < (dx-SENS) || my > (dy+SENS) || my < (dy-SENS) ){}
                    else action.launch();
                }
                break;
        }
        // Every event is consumed; ACTION_CANCEL is ignored, and the next ACTION_DOWN resets ok.
        return true;
    }
}
