/*
 * Formats numbers as text with grouping separators, using the device's default locale.
 */
package eu.telridor.dutils.tools;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;

public class Formats {
	public static String formatDistance(float distance) {
		// The pattern keeps at most one decimal digit, so 1234.56f gives 1,234.6 with comma
		// grouping.
		DecimalFormat myFormatter = new DecimalFormat("###,###.#");
		return myFormatter.format(distance);
	}

	@SuppressLint("DefaultLocale")
	public static String formatNumber(int number) {
		return String.format("%,d", number);
	}

	@SuppressLint("DefaultLocale")
	public static String formatNumber(long number) {
		return String.format("%,d", number);
	}
}
