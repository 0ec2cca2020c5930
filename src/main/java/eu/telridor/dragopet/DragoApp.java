package eu.telridor.dragopet;

import android.app.Application;

/**
 * This class is very useful to fix the ClassLoader issue.
 * 
 */
public class DragoApp extends Application {

	/**
	 * The manager that loadSpruce adds to; it is separate from DPBitmaps.bitmapManager.
	 */
	public static final BitmapManager bitmapManager = new BitmapManagerImpl();

	@Override
	public void onCreate() {
		super.onCreate();

		/**
		 * Fix the ClassLoader issue.
		 */
		try {
			// Any exception is printed and startup goes on.
			fixClassLoaderIssue();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Set the app class loader as the context class loader of the current thread.
	 */
	private static void fixClassLoaderIssue() {
		ClassLoader myClassLoader = DragoApp.class.getClassLoader();
		// Affects only the thread running onCreate.
		Thread.currentThread().setContextClassLoader(myClassLoader);
	}
}
