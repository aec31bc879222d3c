/*
 * Wraps a locale array in an Android LocaleList for configuration updates.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListHelper {
    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

}
