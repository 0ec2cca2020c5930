// Stand-in for Google Play in-app billing v2 (the Market Billing helper classes): no billing event ever arrives,
// so there is nothing to hand to the registered observer.
package eu.telridor.dragopet.billing;

public class ResponseHandler {

	public static void register(PurchaseObserver observer) {
	}

	public static void unregister(PurchaseObserver observer) {
	}
}
