/*
 * Mutable record pairing a named value with retry count, timestamp and nullable Integer version
 * code.
 */
package app.device;

public final class SessionRecord {
    public String name;
    public String value;
    public int retryCount;
    public long timestamp;
    public Integer versionCode;
}
