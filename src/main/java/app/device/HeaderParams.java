/*
 * Holds a fixed, shared table of parameter specs, each pairing a key with an alias and a value
 * class, next to a per-instance parameter source supplied at construction.
 */
package app.device;

public final class HeaderParams {

    /**
     * Fifteen specs, with key and alias identical except install_id, which maps to iid, and
     * app_version, which maps to version_name; the four version codes are typed Integer and the
     * other eleven String.
     */
    public static final ParamSpec[] PARAMS = {
            new ParamSpec("aid", "aid", String.class),
            new ParamSpec("google_aid", "google_aid", String.class),
            new ParamSpec("carrier", "carrier", String.class),
            new ParamSpec("mcc_mnc", "mcc_mnc", String.class),
            new ParamSpec("sim_region", "sim_region", String.class),
            new ParamSpec("device_id", "device_id", String.class),
            new ParamSpec("bd_did", "bd_did", String.class),
            new ParamSpec("install_id", "iid", String.class),
            new ParamSpec("clientudid", "clientudid", String.class),
            new ParamSpec("app_name", "app_name", String.class),
            new ParamSpec("app_version", "version_name", String.class),
            new ParamSpec("version_code", "version_code", Integer.class),
            new ParamSpec("manifest_version_code", "manifest_version_code", Integer.class),
            new ParamSpec("update_version_code", "update_version_code", Integer.class),
            new ParamSpec("sdk_version_code", "sdk_version_code", Integer.class),
    };

    /**
     * Stored as given, with no null check.
     */
    public final DeviceParamsSource source;

    public HeaderParams(DeviceParamsSource source) {
        this.source = source;
    }

    /**
     * Static nested, so specs are built without any HeaderParams instance; type is a raw Class.
     */
    public static class ParamSpec {
        public final String key;
        public final String alias;
        public final Class type;

        public ParamSpec(String key, String alias, Class type) {
            this.key = key;
            this.alias = alias;
            this.type = type;
        }
    }
}
