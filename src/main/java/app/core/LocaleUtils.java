/*
 * Switches the app's display language from a tag such as "en" or "pt-BR" by updating the
 * resources' Configuration. On API 25 and up, setAppLocale also changes the JVM default Locale,
 * and setResourcesLocale always does. On older devices setAppLocale hands off to setLegacyLocale,
 * which uses a LocaleList on API 24 and the single locale field below that. Both public methods do
 * nothing for a null or empty tag.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public abstract class LocaleUtils {
    public static Context setAppLocale(Context context, String locale) {
        // An unset (null) or empty "language" leaves the current locale unchanged.
        if (TextUtils.isEmpty(locale)) return context;
        if (Build.VERSION.SDK_INT < 25) return setLegacyLocale(context, locale);
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Only the first two hyphen-separated parts are used: "pt-BR" becomes language "pt" with
        // country "BR", and "zh-Hant-TW" becomes language "zh" with "Hant" as the country.
        Locale locale1 = locale.contains("-")
                ? new Locale(locale.split("-")[0], locale.split("-")[1])
                : new Locale(locale);
        // Changes the process-wide default, which any code reading Locale.getDefault() then sees.
        Locale.setDefault(locale1);
        configuration.setLocale(locale1);
        context.getResources().updateConfiguration(configuration, displayMetrics);
        return context;
    }

    public static void setResourcesLocale(Resources resources, String locale) {
        if (TextUtils.isEmpty(locale)) return;
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Locale locale1 = locale.contains("-")
                ? new Locale(locale.split("-")[0], locale.split("-")[1])
                : new Locale(locale);
        Locale.setDefault(locale1);
        configuration.setLocale(locale1);
        resources.updateConfiguration(configuration, displayMetrics);
    }


    private static Context setLegacyLocale(Context context, String locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale1 = locale.contains("-")
                ? new Locale(locale.split("-")[0], locale.split("-")[1])
                : new Locale(locale);

        // This path leaves Locale.getDefault() unchanged. API 24 takes the LocaleList route, and
        // older releases set the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            VersionHelper.prepare();
            configuration.setLocales(LocaleListHelper.createLocaleList(new Locale[]{locale1}));
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return context;
        }

        configuration.locale = locale1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
