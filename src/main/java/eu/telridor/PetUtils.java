/*
 * Small platform helpers: the SDK level, a finalization-and-GC request, and a recursive walk that
 * detaches background drawables and empties view groups.
 */
package eu.telridor;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class PetUtils {

	public static int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static void collectGarbage() {
		System.runFinalization();
		System.gc();
	}

	/**
	 * Releases the drawables of the view tree so that they can be collected.
	 */
	public static void unbindDrawables(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// AdapterView is skipped because its removeAllViews throws UnsupportedOperationException;
		// children are unbound before the group is emptied.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindDrawables(group.getChildAt(i));
			}
			group.removeAllViews();
		}
	}
}
