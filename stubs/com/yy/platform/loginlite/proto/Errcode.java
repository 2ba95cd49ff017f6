package com.yy.platform.loginlite.proto;

/**
 * Stand-in for the login-lite protocol's result codes (missing piece); a value the client does not
 * know reads as UNRECOGNIZED.
 */
public enum Errcode {
    SUCCESS(0), NEXT_VER(1), VCODE_ERR(2), SMSCODE_ERR(3), FROZEN(4), UNRECOGNIZED(-1);

    private final int value;

    Errcode(int value) {
        this.value = value;
    }

    public int getNumber() {
        return value;
    }

    public static Errcode forNumber(int value) {
        for (Errcode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return UNRECOGNIZED;
    }
}
