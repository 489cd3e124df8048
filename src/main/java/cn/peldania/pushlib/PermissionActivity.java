/*
 * Asks the user at runtime for the permissions array that MiPushReceiver passes in. onCreate
 * requests the whole array if any entry is missing, then waits for onRequestPermissionsResult.
 * Otherwise it reports success to PushManager at once and finishes.
 */
package cn.peldania.pushlib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.push.vendor.PushManager;

/**
 * 用来实现动态权限申请的activity
 *
 */
public class PermissionActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 there are no runtime permissions, so the check is skipped and success is
        // reported directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            // The first missing permission triggers one request for the full array. For example,
            // with [A, B] where only B is missing, both A and B are requested.
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is the one onRequestPermissionsResult matches.
                    requestPermissions(permissions, 1);
                    return;
                }
            }
        }
        // Nothing to request: the permissions are there, so the push channel is started again at once.
        PushManager.getInstance(getBaseContext()).onPermissionsGranted(this);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            boolean pass = false;
            // An empty grantResults, as when the request is cancelled, leaves pass false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    pass = true;
            }
            //至少有一项权限被授予
            if (pass) {
                PushManager.getInstance(getBaseContext()).onPermissionsGranted(this);
            }
            // The activity finishes whether or not anything was granted.
            PermissionActivity.this.finish();
        }
    }
}
