// Stand-in for XXPermissions (com.hjq.permissions): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; allGranted: whether every asked one was. */
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {}
}
