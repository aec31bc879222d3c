package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts: play positions ("mm:ss", "h:mm:ss") and record dates.
 */
public abstract class TimeFormatter {

    /**
     * A length in seconds as "mm:ss", or "h:mm:ss" from one hour on, e.g. 75 gives "01:15".
     */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * A Unix time in seconds as local "yyyy-MM-dd HH:mm:ss".
     */
    public static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }
}
