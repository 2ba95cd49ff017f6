/*
 * Implements IPermission on top of RxPermissions, but only for contexts that are
 * RxAppCompatActivity instances. For any other context the request methods do nothing and
 * isGranted returns false. Request results are pushed to the given SafeConsumer.
 */
package com.duowan.xunhuan.setting;

import android.annotation.SuppressLint;
import android.content.Context;

import com.duowan.makefriends.common.provider.settings.IPermission;
import com.duowan.makefriends.framework.rx.SafeConsumer;
import com.duowan.makefriends.framework.slog.SLog;
import com.zallanex.hub_annotation.HubInject;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Function;

/**
 * CheckResult is suppressed because the Disposables returned by the subscribe calls are discarded.
 */
@SuppressLint("CheckResult")
@HubInject(api = IPermission.class)
public class PermissionHelper implements IPermission {
    @Override
    public void onCreate() {

    }

    @Override
    public void requestAppPermissions(Context context, String... permissions) {

        // The combined result is only logged.
        getPermission(context, new SafeConsumer<Boolean>() {
            @Override
            public void safeAccept(Boolean granted) throws Exception {
                SLog.info("test", "requestAppPermissions:%s", granted);
            }
        }, permissions);
    }

    @Override
    public void getPermission(Context context, SafeConsumer<Boolean> consumer, String... permissions) {
        RxAppCompatActivity activity = asRxActivity(context);
        if (activity != null) {
            // request emits a single Boolean that is true only if every listed permission is
            // granted.
            new RxPermissions(activity).request(permissions).subscribe(consumer);
        }
    }

    @Override
    public void getPermissionsSequence(Context context, SafeConsumer<Boolean> consumer, String... permissions) {
        RxAppCompatActivity activity = asRxActivity(context);
        if(activity!=null){
            // requestEach emits one Permission per name, so the consumer is called once per
            // permission with that permission's granted flag.
            new RxPermissions(activity).requestEach(permissions)
                    .map(new Function<Permission, Boolean>() {
                        @Override
                        public Boolean apply(Permission permission) throws Exception {
                            return permission.granted;
                        }
                    })
                    .subscribe(consumer);
        }
    }

    @Override
    public boolean isGranted(Context context, String permission) {
        RxAppCompatActivity activity = asRxActivity(context);
        if (activity == null) {
            return false;
        }
        // A new RxPermissions is built on each call, and nothing is cached between calls.
        RxPermissions rxPermissions = new RxPermissions(activity);
        return rxPermissions.isGranted(permission);
    }
    private static RxAppCompatActivity asRxActivity(Context context) {
        if (context instanceof RxAppCompatActivity) {
            return (RxAppCompatActivity) context;
        }
        return null;
    }
}
