// Stand-in for the Metaps offer-wall SDK (ads): an offer a reward is paid for.
package net.metaps.sdk;

public class Offer {
}
