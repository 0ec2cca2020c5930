/*
 * Checks that a sleep window counts as night at hours inside it and not outside, also for windows
 * that wrap past midnight, and that changeHourFrom moves both ends of a window. The helper fakes
 * the local hour by changing the JVM default time zone and puts the old zone back afterwards.
 */
package eu.telridor.dragopet.utilities;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SleepTimeTest {

    /** isNight at the given local hour of the current time: the default time zone is moved so that it is that hour. */
    private static boolean isNightAt(String nightTime, int hour) {
        TimeZone old = TimeZone.getDefault();
        // Whole-hour offset from the current UTC hour to the wanted hour. At 20:00 UTC with hour
        // 2, floorMod(-18, 24) gives 6.
        int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        // Offsets above 12 are folded so they stay in -11..12. For example, 18 becomes -6.
        if (offset > 12) offset -= 24;
        // Etc/GMT zone names use the inverted sign, so an offset of +6 (ahead of UTC) is written
        // Etc/GMT-6.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)));
        try {
            return SleepTime.isNight(new SleepTime(nightTime));
        } finally {
            TimeZone.setDefault(old);
        }
    }

    @Test
    public void nightCrossingMidnightLastsUntilMorning() {
        assertTrue(isNightAt("22:00-6:00", 23));
        assertTrue(isNightAt("22:00-6:00", 2));
        assertFalse(isNightAt("22:00-6:00", 12));
        assertFalse(isNightAt("22:00-6:00", 7));
        assertTrue(isNightAt("1:00-7:30", 4));
        assertFalse(isNightAt("1:00-7:30", 23));
    }

    @Test
    public void hourButtonsMoveTheWholeNightPastMidnight() {
        SleepTime time = new SleepTime("22:00-6:00");
        time.changeHourFrom(2);
        // Both ends move by two hours, 22 wraps to 00, and hours are printed with two digits.
        assertEquals("00:00-08:00", time.toString());
    }
}
