/*
 * Asks the user for the permissions passed in the intent and returns the outcome to the starting
 * activity with setResult, finishing straight away. With no permissions, or below Android M, it
 * answers RESULT_OK at once without asking.
 */
package com.veltatra.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * 申请运行时权限：请求intent中EXTRA_PERMISSIONS列出的权限，结果以setResult返回后结束
 */
public class RequestPermissionActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_GRANT_RESULTS = "grantResults";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Below API 23, permissions are granted at install time and requestPermissions does not
        // exist. This early answer carries no data intent.
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result stays RESULT_OK only if every entry is granted; for example, [GRANTED,
        // DENIED] gives RESULT_CANCELED. An empty grantResults array gives RESULT_OK.
        int result = RESULT_OK;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = RESULT_CANCELED;
            }
        }
        // Returns both arrays, so the caller can see which permission was denied. requestCode is
        // not checked, since REQUEST_CODE is the only one ever sent.
        Intent data = new Intent();
        data.putExtra(EXTRA_PERMISSIONS, permissions);
        data.putExtra(EXTRA_GRANT_RESULTS, grantResults);
        setResult(result, data);
        finish();
    }
}
