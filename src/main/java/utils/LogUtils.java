/*
 * Offers one static entry point per log level. logDebug and logInfo require a non-blank key, and
 * logWarn requires a non-empty message, before their body guarded by the enabled flag would run.
 */
package utils;

import android.text.TextUtils;

// Every method is a no-op; nothing is written to the log.
public abstract class LogUtils {
    private static boolean enabled;

    public static void logVerbose(String message) {
    }

    public static void logDebug(String key, String message) {
        if (enabled && (key != null && !"".equalsIgnoreCase(key.trim()))) {
        }
    }

    public static void logWarn(String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
        }
    }

    public static void logInfo(String key, String message) {
        if (enabled && (key != null && !"".equalsIgnoreCase(key.trim()))) {
        }
    }

    public static void logWtf(String message) {
    }
}
