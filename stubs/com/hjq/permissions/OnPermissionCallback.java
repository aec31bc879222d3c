/* Stand-in for XXPermissions (not served here): the answer to a permission request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the granted permissions; allGranted tells whether every requested one is. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Called with the permissions not granted; doNotAskAgain is always false here. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
