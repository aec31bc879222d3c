package app.device;

/**
 * Source of the device header values that HeaderParams holds. It was missing from the project;
 * nothing calls a member of it, so it declares none.
 */
public interface DeviceParamsSource {
}
