package com.yy.platform.loginlite.proto;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the login-lite protocol's SMS login answer (missing piece; a generated message in
 * the SDK), read from one UTF-8 JSON object of its fields.
 */
public class SmsLoginRsp {
    private final JSONObject fields;

    private SmsLoginRsp(JSONObject fields) {
        this.fields = fields;
    }

    public static SmsLoginRsp parseFrom(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        for (int n; (n = in.read(chunk)) != -1; ) {
            body.write(chunk, 0, n);
        }
        try {
            return new SmsLoginRsp(new JSONObject(body.toString("UTF-8")));
        } catch (Exception e) {
            throw new IOException("not an SmsLoginRsp", e);
        }
    }

    public Errcode getErrcode() {
        return Errcode.forNumber(getErrcodeValue());
    }

    public int getErrcodeValue() {
        return fields.optInt("errcode");
    }

    public String getDescription() {
        return fields.optString("description");
    }

    public String getSessiondata() {
        return fields.optString("sessiondata");
    }

    public String getDynVer() {
        return fields.optString("dynVer");
    }

    public String getUserData() {
        return fields.optString("userData");
    }

    public long getServerTime() {
        return fields.optLong("serverTime");
    }

    public int getIsnewuser() {
        return fields.optInt("isnewuser");
    }

    public String getUrl() {
        return fields.optString("url");
    }
}
