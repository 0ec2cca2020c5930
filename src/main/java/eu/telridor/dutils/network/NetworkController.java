/*
 * Reports whether the device has a connected active network, and returns false whenever the
 * context, the connectivity service or the active network info is null, or any exception is thrown
 * during the checks.
 */
package eu.telridor.dutils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkController {

	public static boolean hasNetwork(Context context) {
		boolean hasNetwork = false;
		try{
			if (context != null) {
				final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivity != null) {
					final NetworkInfo info = connectivity.getActiveNetworkInfo();
					if (info != null) {
						if (info.isConnected())
							hasNetwork = true;
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return hasNetwork;
	}
}
