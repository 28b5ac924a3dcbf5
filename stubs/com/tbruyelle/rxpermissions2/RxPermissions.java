// Stand-in for the RxPermissions library (not served here): permissions already granted are emitted
// at once, the rest are asked through a headless fragment that emits the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> asked = new ArrayList<>();
            // Granted ones come first here; the library emits answers in the order asked.
            for (String name : permissions) {
                // below API 23 permissions are granted at install time
                if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED)
                    emitter.onNext(new Permission(name, true, false));
                else
                    asked.add(name);
            }
            if (asked.isEmpty()) {
                emitter.onComplete();
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                manager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.request(asked.toArray(new String[0]), emitter);
        });
    }
}
