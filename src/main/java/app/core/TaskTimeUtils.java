package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys and dates for the task badge and the VIP expiry line. A day key is the local date as
 * "yyyy-MM-dd"; it is stored under the "show_task_time" preference once the task badge has been
 * loaded for that day.
 */
public abstract class TaskTimeUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /** Today's local date as "yyyy-MM-dd". */
    public static String todayKey() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date());
    }

    /**
     * The local date of a server time stamp, as "yyyy-MM-dd". The server sends Unix seconds.
     */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date(seconds * 1000L));
    }
}
