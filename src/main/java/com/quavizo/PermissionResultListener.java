/*
 * Handles each runtime permission result from RxPermissions: a grant does nothing, while any
 * denial closes the activity and ends the process.
 */
package com.quavizo;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

class PermissionResultListener implements Consumer<Permission> {
    final MainActivity activity;
    PermissionResultListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void accept(Permission permission) {
        if (permission.granted) {
            // nothing to do when granted
        } else if (permission.shouldShowRequestPermissionRationale) {
            // Both denial branches act the same, whether or not Android would show a rationale.
            activity.finish();
            System.exit(0);
        } else {
            activity.finish();
            System.exit(0);
        }
    }
}
