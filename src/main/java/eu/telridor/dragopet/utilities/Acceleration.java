/*
 * Static helpers that turn on hardware acceleration for dialogs and windows, or switch a view to a
 * software layer, and do nothing below Honeycomb or on null input.
 */
package eu.telridor.dragopet.utilities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import eu.telridor.dragopet.DpDebug;

@SuppressLint({"InlinedApi","NewApi"})
public class Acceleration {
	
	// Compares DpDebug.SDK_VERSION with Honeycomb, the first API level that has the window flag
	// and layer types used here.
	public static boolean isAccelerating() {
		return (DpDebug.SDK_VERSION >= Build.VERSION_CODES.HONEYCOMB);
	}
	
	public static void accelerateDialog(Dialog dialog) {
		if (dialog != null && isAccelerating()) {	
			accelerateWindow(dialog.getWindow());
		}	
	}
	
	public static void accelerateWindow(Window window) {
		if (window != null && isAccelerating()) {					
			window.setFlags( 
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
			);
		}
	}
	
	public static void disableAcceleration(View view) {
		DpDebug.print("---> disableAcceleration | 1.0");
		if (view != null && isAccelerating()) {
			try {
				DpDebug.print("---> disableAcceleration | 1.2");
				// A software layer makes this view draw without hardware acceleration even inside
				// an accelerated window; any failure is only printed.
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				DpDebug.print("is accelerated: " + view.isHardwareAccelerated());
				DpDebug.print("---> disableAcceleration | 1.3");
			} catch (Exception e) {									
				e.printStackTrace();
			}			
		} else {
			DpDebug.print("---> disableAcceleration | 1.1");
		}
	}
}
