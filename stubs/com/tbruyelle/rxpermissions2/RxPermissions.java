// Stands in for RxPermissions (com.github.tbruyelle:rxpermissions 0.10.x)
// com.tbruyelle.rxpermissions2.RxPermissions: runtime permission requests as Observables, over
// the framework's permission calls through a headless fragment (added on first request, so the
// object may be made before the activity is created).
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = RxPermissions.class.getSimpleName();
    private final Callable<FragmentManager> mFragmentManager;
    private final Callable<Context> mContext;

    public RxPermissions(FragmentActivity activity) {
        mFragmentManager = activity::getSupportFragmentManager;
        mContext = () -> activity;
    }

    public RxPermissions(Fragment fragment) {
        mFragmentManager = fragment::getChildFragmentManager;
        mContext = fragment::requireContext;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(call(mContext), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && call(mContext).getPackageManager().isPermissionRevokedByPolicy(permission, call(mContext).getPackageName());
    }

    /** One Permission per name, in order; asks the user only for those not yet granted. */
    public Observable<Permission> requestEach(String... permissions) {
        // With no permissions this stub completes empty, where the library throws
        // IllegalArgumentException asking for at least one permission.
        return Observable.defer(() -> {
            List<Observable<Permission>> list = new ArrayList<>(permissions.length);
            List<String> unrequested = new ArrayList<>();
            RxPermissionsFragment fragment = null;
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    list.add(Observable.just(new Permission(permission, true)));
                } else if (isRevoked(permission)) {
                    list.add(Observable.just(new Permission(permission, false)));
                } else {
                    if (fragment == null) fragment = fragment();
                    PublishSubject<Permission> subject = fragment.getSubjectByPermission(permission);
                    if (subject == null) {
                        unrequested.add(permission);
                        subject = PublishSubject.create();
                        fragment.setSubjectForPermission(permission, subject);
                    }
                    list.add(subject);
                }
            }
            if (!unrequested.isEmpty()) fragment.requestPermissions(unrequested.toArray(new String[0]));
            return Observable.concat(Observable.fromIterable(list));
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = call(mFragmentManager);
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    private static <T> T call(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
