/*
 * Lists the runtime permissions PermissionActivity may request as keys of dynamicRequest, filled
 * once in the static block, and names NoticeActivity as the screen that follows it.
 */
package com.bz.online.game.common.permission;

import android.Manifest;

import com.bz.online.game.common.notice.NoticeActivity;

import java.util.HashMap;

public class PermissionConfig {
    //动态权限列表
    public static HashMap<String, Boolean> dynamicRequest;

    static {
        dynamicRequest = new HashMap<>();
        dynamicRequest.put(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        dynamicRequest.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
    }

    //下一个Activity
    public static Class<?> nextClass = NoticeActivity.class;
}
