/*
 * Returns true only for ImConstResCode.RES_SUCCESS (200), so 202 RES_ACCEPTED and 204
 * RES_NOCHANGED return false.
 */
package com.dalremex.common;

public class IMConstHelper {
    public static boolean ifSuccess(int resCode) {
        return (resCode == ImConst.ImConstResCode.RES_SUCCESS);
    }
}
