/*
 * A launch screen that, once created, opens the activity class set in PermissionConfig.nextClass
 * and closes itself. It also holds a routine that reads the permissions declared in the app
 * manifest. For each one listed in PermissionConfig.dynamicRequest and not permanently denied,
 * that routine asks the user through XXPermissions and logs the outcome, then moves on the same
 * way.
 */
package com.bz.online.game.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bz.online.game.common.LogUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes straight to the next screen, so no permission prompt is shown from here.
        nextActivity();
    }

    private void dynamicPermission() {
        String[] permissions = getManifestPermissions(this);
        //无动态权限请求
        if (permissions == null) {
            nextActivity();
            return;
        }
        //有动态权限请求
        for (String permission : permissions) {
            // The try keeps one failing permission from stopping the loop; the exception is
            // printed and the next permission is tried.
            try {
                // Only permissions keyed in PermissionConfig.dynamicRequest are prompted for;
                // other manifest entries are passed over.
                if (PermissionConfig.dynamicRequest.containsKey(permission)) {
                    //判断是否被永久拒绝
                    if (XXPermissions.isPermanentDenied(this, permission)) {
                        LogUtil.d("已被永久拒绝: permission = " + permission);
                        continue;
                    }
                    LogUtil.d("dynamicPermission: permission = " + permission);
                    // Each permission gets its own request, and the callback only logs which
                    // permissions were granted or denied.
                    XXPermissions.with(this).permission(permission).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            for (String permission : permissions) {
                                LogUtil.d("同意: permission = " + permission + " all = " + all);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            for (String permission : permissions) {
                                LogUtil.d("拒绝: permission = " + permission + " never = " + never);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        nextActivity();
    }

    //获取清单中请求的权限列表
    private String[] getManifestPermissions(Context context) {
        String[] request = null;
        try {
            String pkgName = context.getPackageName();
            // The GET_PERMISSIONS flag is what makes requestedPermissions get filled in.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            request = packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return request;
    }

    //跳转到下一个界面
    private void nextActivity() {
        LogUtil.d("PermissionActivity: nextActivity call");
        Intent intent = new Intent(this, PermissionConfig.nextClass);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
