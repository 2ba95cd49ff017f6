/*
 * Groups count and gauge samples, logs, a start timestamp and a duration in microseconds into one
 * mutable record. A chained Builder gathers the values, and build passes them to the constructor
 * as they stand, so unset lists stay null and unset numbers stay zero.
 */
package com.tortemex.tracer.grpc;

import java.util.ArrayList;
import java.util.List;

public class InternalMetrics {
    public List<MetricsSample> counts;
    public long durationMicros;
    public List<MetricsSample> gauges;
    public List<Log> logs;
    public long startTimestamp;

    public InternalMetrics(List<MetricsSample> counts, long durationMicros, List<MetricsSample> gauges, List<Log> logs, long startTimestamp) {
        this.counts = counts;
        this.durationMicros = durationMicros;
        this.gauges = gauges;
        this.logs = logs;
        this.startTimestamp = startTimestamp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<MetricsSample> counts;
        private long durationMicros;
        private List<MetricsSample> gauges;
        private List<Log> logs;
        private long startTimestamp;

        /**
         * The count list is made on the first call, so samples pile up in call order; calling
         * setCounts afterwards replaces that whole list.
         */
        public Builder addCounts(MetricsSample sample) {
            if (counts == null) {
                counts = new ArrayList<MetricsSample>();
            }

            counts.add(sample);
            return this;
        }

        /**
         * The builder's lists are handed over by reference, not copied, so adding counts after
         * build also changes the built object's list once that list exists.
         */
        public InternalMetrics build() {
            return new InternalMetrics(counts, durationMicros, gauges, logs, startTimestamp);
        }

        public Builder setCounts(List<MetricsSample> counts) {
            this.counts = counts;
            return this;
        }

        public Builder setDurationMicros(long durationMicros) {
            this.durationMicros = durationMicros;
            return this;
        }

        public Builder setGauges(List<MetricsSample> gauges) {
            this.gauges = gauges;
            return this;
        }

        public Builder setLogs(List<Log> logs) {
            this.logs = logs;
            return this;
        }

        public Builder setStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }
    }
}
