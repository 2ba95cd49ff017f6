/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): the headless
 * fragment that asks the system for permissions and hands each answer to its subject.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private final Map<String, PublishSubject<Permission>> subjects = new HashMap<String, PublishSubject<Permission>>();

    PublishSubject<Permission> subjectFor(String permission) {
        PublishSubject<Permission> subject = subjects.get(permission);
        if (subject == null) {
            subject = PublishSubject.create();
            subjects.put(permission, subject);
        }
        return subject;
    }

    void requestPermissions(String[] permissions) {
        requestPermissions(permissions, 42);
    }

    /**
     * The request code is not checked here; the library's fragment ignores answers whose code is
     * not 42.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject != null) {
                subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                subject.onComplete();
            }
        }
    }
}
