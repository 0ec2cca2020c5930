// Stand-in for Google Play in-app billing v2 (the Market Billing helper classes): billing is not supported here,
// so nothing is ever bought or restored and the app stays unpaid.
package eu.telridor.dragopet.billing;

import android.content.Context;

public class BillingService {

	public class RequestPurchase {
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	/** The Play billing service is not there: billing is not supported. */
	public boolean checkBillingSupported() {
		return false;
	}

	/** No purchase is ever restored. */
	public boolean restoreTransactions() {
		return false;
	}

	public void unbind() {
	}
}
