package com.yy.platform.loginlite.proto;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the login-lite protocol's SMS login request (missing piece; a generated message in
 * the SDK). It goes out as one UTF-8 JSON object of its fields.
 */
public class SmsLoginReq {
    private final JSONObject fields;

    private SmsLoginReq(JSONObject fields) {
        this.fields = fields;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(fields.toString().getBytes("UTF-8"));
    }

    public static class Builder {
        private final JSONObject fields = new JSONObject();

        public Builder setUser(String user) {
            return put("user", user);
        }

        public Builder setSmscode(String smscode) {
            return put("smscode", smscode);
        }

        public Builder setPrheader(String header) {
            return put("prheader", header);
        }

        public Builder setDynCode(String dynCode) {
            return put("dynCode", dynCode);
        }

        public Builder setSessiondata(String sessiondata) {
            return put("sessiondata", sessiondata);
        }

        public SmsLoginReq build() {
            return new SmsLoginReq(fields);
        }

        private Builder put(String key, String value) {
            try {
                fields.put(key, value);
            } catch (Exception e) {
                throw new IllegalArgumentException(key, e);
            }
            return this;
        }
    }
}
