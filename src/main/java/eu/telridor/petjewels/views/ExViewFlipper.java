/*
 * Same flipper as the dragopet one, placed in this package; it adds nothing to the parent's
 * behaviour.
 */
package eu.telridor.petjewels.views;

import android.content.Context;
import android.util.AttributeSet;

public class ExViewFlipper extends eu.telridor.dragopet.view.ExViewFlipper {

    public ExViewFlipper(Context context) {
        super(context);
    }

    public ExViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
