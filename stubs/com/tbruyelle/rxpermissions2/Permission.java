/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): one permission's
 * answer.
 */
package com.tbruyelle.rxpermissions2;

/**
 * RxPermissions' Permission also carries shouldShowRequestPermissionRationale; this one does not.
 */
public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return name + (granted ? " granted" : " denied");
    }
}
