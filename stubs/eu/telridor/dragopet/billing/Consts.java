// Stand-in for Google Play in-app billing v2 (the Market Billing helper classes): purchase states and response codes.
package eu.telridor.dragopet.billing;

public class Consts {

	public enum PurchaseState {
		PURCHASED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}
