/*
 * Gallery that sets its item spacing from MenuActivity.screenDpi on each constructor path.
 */
package eu.telridor.petjewels.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import eu.telridor.petjewels.activities.MenuActivity;

public class ExGallery extends Gallery {

    public ExGallery(Context context) {
        super(context);
        init();
    }

    public ExGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // 25 is scaled by MenuActivity.screenDpi and truncated to int; a screenDpi of 1.5 gives 37
        // pixels.
        setSpacing((int) (25f * MenuActivity.screenDpi));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
