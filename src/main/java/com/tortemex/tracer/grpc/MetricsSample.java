/*
 * Pairs a metric name with a value of any type, set through a chained Builder.
 */
package com.tortemex.tracer.grpc;

public final class MetricsSample {
    public String name;
    public Object value;

    public MetricsSample(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String name;
        private Object value;

        public MetricsSample build() {
            return new MetricsSample(name, value);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * The long is boxed to a Long and stored in the shared value field, so setIntValue and
         * setValue overwrite each other and the later call wins.
         */
        public Builder setIntValue(long intValue) {
            value = intValue;
            return this;
        }

        public Builder setValue(Object value) {
            this.value = value;
            return this;
        }
    }
}
