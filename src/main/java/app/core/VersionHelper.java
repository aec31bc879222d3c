/*
 * Offers a static hook with an empty body, called before LocaleList updates.
 */
package app.core;

public abstract class VersionHelper {
    public static void prepare() { }
}
