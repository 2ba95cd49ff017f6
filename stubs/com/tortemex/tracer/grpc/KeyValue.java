// Stand-in for the tracer's report model key/value (a class of the maker's tracing SDK that the
// first commit lacks): one span tag as text.
package com.tortemex.tracer.grpc;

public class KeyValue {
    public String key;
    public String stringValue;

    public KeyValue(String key, String stringValue) {
        this.key = key;
        this.stringValue = stringValue;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String key;
        private String stringValue;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setStringValue(String stringValue) {
            this.stringValue = stringValue;
            return this;
        }

        public KeyValue build() {
            return new KeyValue(key, stringValue);
        }
    }
}
