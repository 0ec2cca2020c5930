/*
 * Holds a start and an end clock time parsed from text shaped "H:M-H:M", and decides whether the
 * current local time lies inside that span, which may wrap past midnight. The constructor fills
 * four fields. The change methods shift both ends together with wrap-around. toString writes the
 * span back with two-digit padding, and isNight compares the device clock with a given instance.
 */
package eu.telridor.dragopet.utilities;

import android.text.format.Time;

public class SleepTime {

	private static final String COLON = ":";
	private static final String DASH = "-";

	private static final int HOURS = 24;
	private static final int MINUTES = 60;

	private static final int HOUR_MAX = HOURS - 1;
	private static final int MINUTES_MAX = MINUTES - 1;

	private int hoursFrom = 0;
	private int hoursTo = 0;

	private int minutesFrom = 0;
	private int minutesTo = 0;

	/**
	 * Parses step by step. For "22:42-6:00": hours 22, rest "42-6:00"; minutes 42, rest "6:00";
	 * hours 6, rest "00"; minutes 0. A malformed string is printed, and any fields not yet parsed
	 * stay 0.
	 */
	public SleepTime(String timeFrom) {

		try {
			this.hoursFrom = extractValue(timeFrom, COLON);

			timeFrom = cutTimeLine(timeFrom, COLON);

			this.minutesFrom = extractValue(timeFrom, DASH);

			timeFrom = cutTimeLine(timeFrom, DASH);

			this.hoursTo = extractValue(timeFrom, COLON);

			timeFrom = cutTimeLine(timeFrom, COLON);

			this.minutesTo = extractValue(timeFrom);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Reads the number before the first separator. A missing separator makes indexOf return -1 and
	 * substring throw, which the constructor catches.
	 */
	private int extractValue(String src, String separator) {

		src = src.substring(0, src.indexOf(separator));

		return Integer.parseInt(src);
	}

	private int extractValue(String src) {

		return Integer.parseInt(src);
	}

	private String cutTimeLine(String src, String bookmark) {

		src = src.substring(src.indexOf(bookmark) + 1);

		return src;
	}

	private String checkZero(int value) {

		return value < 10 ? "0" + value : "" + value;
	}

	/*
	 *
	 * Setters
	 *
	 */

	/*
	 *
	 * Actions of setter
	 */

	public void changeHourFrom(int value) {

		// Moves both ends by the same number of hours, keeping the span length. Wrapping uses %,
		// and any negative remainder becomes 23, e.g. 0 shifted by -1 gives 23.
		try {
			this.hoursFrom += value;
			this.hoursTo += value;

			this.hoursFrom %= HOURS;
			this.hoursTo %= HOURS;

			if (this.hoursFrom < 0) {
				this.hoursFrom = HOUR_MAX;
			}

			if (this.hoursTo < 0) {
				this.hoursTo = HOUR_MAX;
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Minutes wrap within 0–59 without carrying into the hours, e.g. 59 plus 1 becomes 0 and the
	 * hour stays the same.
	 */
	public void changeMinutesFrom(int value) {

		try {
			this.minutesFrom += value;
			this.minutesTo += value;

			this.minutesFrom %= MINUTES;
			this.minutesTo %= MINUTES;

			if (this.minutesFrom < 0) {
				this.minutesFrom = MINUTES_MAX;
			}

			if (this.minutesTo < 0) {
				this.minutesTo = MINUTES_MAX;
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/*
	 * End Actions of setter
	 */

	/*
	 *
	 * End Setters
	 *
	 */

	/*
	 *
	 * Getters
	 *
	 */

	/*
	 *
	 * Actions of getter
	 *
	 */

	@Override
	public String toString() {

		StringBuilder timeBuilder = new StringBuilder();

		try {
			timeBuilder.append(generateNightTime(this.hoursFrom, this.minutesFrom));
			timeBuilder.append(DASH);
			timeBuilder.append(generateNightTime(this.hoursTo, this.minutesTo));
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return timeBuilder.toString();
	}

	/**
	 * Pads both parts to two digits, e.g. 6 and 5 give "06:05".
	 */
	public String generateNightTime(int hoursSrc, int minutesSrc) {

		StringBuilder timeBuilder = new StringBuilder();

		try {
			timeBuilder.append(checkZero(hoursSrc)).append(COLON).append(checkZero(minutesSrc));
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return timeBuilder.toString();
	}

	public static boolean isNight(SleepTime sleepTime) {

		// Starts as true. An exception, such as one from a null argument, makes the result false.
		boolean isNight = true;

		try {
			Time nowTime = new Time();
			nowTime.set(System.currentTimeMillis());

			int hourNightFrom = sleepTime.getHourFrom();
			int hourNightTo = sleepTime.getHourTo();
			int minutesNightFrom = sleepTime.getMinutesFrom();
			int minutesNightTo = sleepTime.getMinutesTo();

			// like 3:00/7:42
			if (hourNightFrom < hourNightTo) {

				// Same-day span: an hour outside the range is day, and an hour strictly inside is
				// night. On the first hour, night starts at minutesFrom; on the last hour, it ends
				// before minutesTo. For 3:00-7:42, 7:41 is night and 7:42 is not.
				if (!(hourNightFrom <= nowTime.hour && hourNightTo >= nowTime.hour)) {
					isNight = false;
				} else {

					if (!(hourNightFrom < nowTime.hour && hourNightTo > nowTime.hour)) {

						if (hourNightFrom == nowTime.hour) {

							isNight = !(minutesNightFrom > nowTime.minute);
						} else {

							isNight = !(minutesNightTo <= nowTime.minute);
						}
					}
				}
				// like 22:42/6:00
			} else {

				// Wrapping span, also used when both hours are equal. Hours from the end hour to
				// the start hour are checked as day, and all others are night. For 22:42-6:00: 23
				// and 2 are night, 12 is day, 6:00 is night but 6:01 is not, and 22:42 is night
				// but 22:41 is not.
				boolean validateHour = nowTime.hour >= hourNightTo && nowTime.hour <= hourNightFrom;

				if (!validateHour) {
					isNight = true;
				} else {

					if ((nowTime.hour > hourNightTo && nowTime.hour < hourNightFrom)) {

						isNight = false;
					} else {

						if (nowTime.hour == hourNightTo) {
							isNight = !(nowTime.minute > minutesNightTo);
						} else {

							isNight = !(nowTime.minute < minutesNightFrom);
						}
					}
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			isNight = false;
		}

		return isNight;
	}

	/*
	 *
	 * End of actions of getter
	 */

	public int getHourFrom() {

		return this.hoursFrom;
	}

	public int getHourTo() {

		return this.hoursTo;
	}

	public int getMinutesFrom() {

		return this.minutesFrom;
	}

	public int getMinutesTo() {

		return this.minutesTo;
	}

	/*
	 *
	 * End Getters
	 *
	 */

}
