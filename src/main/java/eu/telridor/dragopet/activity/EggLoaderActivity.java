/*
 * Loading screen shown after the dragon is configured. onCreate restarts the game service and
 * requests garbage collection and finalization. onResume starts a worker thread that sleeps 500 ms
 * and then launches EggPetActivity through IntentHelper, creating the thread first when the field
 * is null. onPause interrupts the worker and drops it, so the next resume builds and starts a new
 * one.
 */
package eu.telridor.dragopet.activity;

import android.content.Intent;
import android.os.Bundle;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;

public class EggLoaderActivity extends AllActivity {
	private static final long DELAY= 500L;
	private Thread thread= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loader);
		startGameService();
		thread= null;
		System.gc();
		System.runFinalization();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			if(thread == null)
				prepareThread();
			// Any Exception is caught here, including an IllegalThreadStateException from starting
			// the same thread twice.
			thread.start();
		} catch(Exception exc) {
			exc.printStackTrace();
		} catch(Error err) {
			err.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Interrupting during the sleep is caught inside run, and the launch below still
			// follows.
			thread.interrupt();
			thread= null;
		} catch(Exception se) {
			se.printStackTrace();
		} catch(Error err) {
			err.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PetUtils.unbindDrawables(findViewById(R.id.layout_root));
	}
	
	@Override
	public void onBackPressed() {
		// Unlike the dragon loader, back closes this screen.
		finish();
	}
	
	private void prepareThread() {
		thread= new Thread(new Runnable() {
			public void run() {
				try {
					System.gc();
					Thread.sleep(DELAY);
				} catch(Exception exc) {
					exc.printStackTrace();
				} catch(Error err) {
					err.printStackTrace();
				}
				launchActivity(new Intent(getApplicationContext(), EggPetActivity.class));
			}
		});
	}
	
    /**
     * Restarts the game's background service.
     */
    public void startGameService() {
    	final Intent intent= new Intent(getApplicationContext(), DragoPetService.class);
        try {           
            stopService(intent);
        } catch(Exception exc) {
        	exc.printStackTrace();
        } catch(Error err) {
        	err.printStackTrace();
        }
        // Outside any try, so a failure to start the service propagates out of onCreate.
        startService(intent);
    }
	
	private void launchActivity(final Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		IntentHelper.launchActivityFinish(this, intent);
	}
}
