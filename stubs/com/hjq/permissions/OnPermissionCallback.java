package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the permissions library's callback, which Maven Central does not serve: the two
 * results that PermissionActivity handles.
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
