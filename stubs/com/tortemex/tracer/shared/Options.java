// Stand-in for the tracer's options (maker's tracing SDK, not available): the app id spans are
// reported under.
package com.tortemex.tracer.shared;

import java.net.MalformedURLException;

public class Options {
    public final String appId;

    Options(String appId) {
        this.appId = appId;
    }

    public static class OptionsBuilder {
        private String appId = "";

        public OptionsBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Options build() throws MalformedURLException {
            return new Options(appId);
        }
    }
}
