// Stand-in for the Metaps offer-wall SDK (ads): the app's receiver of offer rewards.
package net.metaps.sdk;

public interface Receiver {

	boolean retrieve(int amount, Offer offer);

	boolean finalizeOnError(Offer offer);
}
