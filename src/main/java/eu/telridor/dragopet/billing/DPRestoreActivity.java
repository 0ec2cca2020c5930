package eu.telridor.dragopet.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import eu.telridor.dragopet.memory.DPAds;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Loader activity that restores in-app billing transactions and then moves on
 * to the splash animation.
 */
public class DPRestoreActivity extends Activity {
	private static final String TAG = "DragoPet";

	private Set<String> mOwnedItems = new HashSet<String>();

	/**
	 * The error dialog when we can't connect to the Play Store.
	 **/
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	/**
	 * The {@link PurchaseObserver} is used to get callbacks when Android
	 * Billing commands complete.
	 */
	private RestoreObserver restoreObserver;

	private Handler mHandler;

	/**
	 * The Android Billing Service object.
	 */
	private BillingService mBillingService;

	/**
	 * Becomes true two seconds after onCreate. Until then key presses are swallowed and the
	 * activity stays put.
	 */
	private boolean SAFE_MODE = false;

	private final SkipRunnable skip = new SkipRunnable();
	
    /**
     * Every key is consumed, including back. After the two-second delay any key moves on to the
     * splash.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(SAFE_MODE)next();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dp_layout_restore_loader);
		try{
			mHandler = new Handler();
		}catch(Exception e){
			e.printStackTrace();
			next();
		}
		try{
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					SAFE_MODE = true;
				}
			}, 2 * 1000);
		}catch(Exception e){
			e.printStackTrace();
			next();
		}
		try{
			// Fallback so that after six seconds the activity moves on even if billing never
			// answers.
			mHandler.postDelayed(skip, 6 * 1000);
		}catch(Exception e){
			e.printStackTrace();
			next();
		}

		try {
			/**
			 * Create the observer to restore transaction infomration through
			 * Android billing
			 */
			restoreObserver = new RestoreObserver(mHandler);

			/**
			 * Create the BillingService used to query Android Market for
			 * in-app billing information.
			 */
			mBillingService = new BillingService();
			mBillingService.setContext(this);

			/** See if the database is initialized yet **/
			SharedPreferences settings = getPreferences(MODE_PRIVATE);

			// The flag is saved only after a successful restore. Until then each launch tries the
			// restore again, and after that launches go straight on.
			boolean db_initialized = settings.getBoolean("db_initialized",
					false);

			if (db_initialized) {
				next();
			} else {
				/**
				 * Register the observer so it receives the Android Market
				 * billing events
				 */
				ResponseHandler.register(restoreObserver);

				// When billing is supported, onBillingSupported continues the flow through
				// restoreDatabase().
				boolean billing_supported = mBillingService
						.checkBillingSupported();

				if (!billing_supported) {
					showDialog(DIALOG_CANNOT_CONNECT_ID);
					next();
				}

			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			next();
		} catch (Exception e) {
			e.printStackTrace();
			next();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Registered here too because onStop unregisters the observer. Returning to the
			// activity needs it back to receive events.
			ResponseHandler.register(restoreObserver);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			next();
		} catch (Exception e) {
			e.printStackTrace();
			next();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {

			ResponseHandler.unregister(restoreObserver);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			next();
		} catch (Exception e) {
			e.printStackTrace();
			next();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {

			mBillingService.unbind();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			next();
		} catch (Exception e) {
			e.printStackTrace();
			next();
		}
		try{
			mHandler.removeCallbacks(skip);
		} catch (Exception e) {
			e.printStackTrace();
			next();
		}
	}
	
	/**
	 * Every exit path ends here. It can be reached from several paths in one run: timeout, key
	 * press, billing callbacks and caught exceptions.
	 */
	private void next() {
		IntentHelper.launchActivityTask(this,
				IntentHelper.getSplashAnimationActivity(getApplicationContext()));
	}

	private void restoreDatabase() {
		/** See if the database is initialized yet **/

		SharedPreferences settings = getPreferences(MODE_PRIVATE);

		boolean db_initialized = settings.getBoolean("db_initialized", false);
		// Starts a restore only while the database is still uninitialized. Otherwise it moves
		// straight on.
		if (!db_initialized) mBillingService.restoreTransactions();
		else next();
	}

	/**
	 * A {@link PurchaseObserver} is used to get callbacks when Android Market
	 * sends messages to this application.
	 */
	private class RestoreObserver extends PurchaseObserver {
		public RestoreObserver(Handler handler) {
			super(DPRestoreActivity.this, handler);
		}

		@Override
		public void onBillingSupported(boolean supported, String type) {
			// A null type is treated as in-app. Any other type moves on without a restore.
			if ( (type != null ) && !type.equals("inapp")) {
				next();
			}else{
				if (supported) {
					restoreDatabase();

				}
				else{
					 next();
				}
			}
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime,
				String developerPayload) {

			if (purchaseState == Consts.PurchaseState.PURCHASED) {
				// Owning the ad-removal item turns ads off and moves on at once. Every purchased
				// item, this one included, is still added to mOwnedItems.
				if(itemId.equals("service_remove_ads_000")){
					DPAds.disableAds(getApplicationContext());
					next();
				}
				mOwnedItems.add(itemId);
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				// Nothing to do.
			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				// Nothing to do.
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			// Only RESULT_OK marks the database initialized. Every response moves on, so a failed
			// restore runs again on the next launch.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				/** We intialized our DB via restore **/
				SharedPreferences settings = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("db_initialized", true);
				editor.commit();

			}
			next();
		}
	}

	/**
	 * Timeout task posted for six seconds. It is removed in onDestroy.
	 */
	class SkipRunnable implements Runnable {
		@Override
		public void run() {
			// Moves on only while the activity is still alive and is the root of its task.
			if (!DPRestoreActivity.this.isFinishing()
					&& DPRestoreActivity.this.isTaskRoot()) {
				next();
			}
		}
	}
}
