// Stand-in for XXPermissions (com.hjq.permissions): a hook around the system permission request.
package com.hjq.permissions;

import android.app.Activity;
import java.util.List;

public interface OnPermissionInterceptor {
    /** Asks the system for permissions; an implementation may explain them first. */
    default void launchPermissionRequest(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment.Companion.request(activity, permissions, callback);
    }
}
