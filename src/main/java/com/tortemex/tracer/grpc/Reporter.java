/*
 * Describes the reporting process by a numeric id and a list of key-value tags, put together by a
 * chained Builder.
 */
package com.tortemex.tracer.grpc;

import java.util.ArrayList;
import java.util.List;

public class Reporter {
    public long reporterId;
    public List<KeyValue> tags;

    public Reporter(long reporterId, List<KeyValue> tags) {
        this.reporterId = reporterId;
        this.tags = tags;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private long reporterId;
        private List<KeyValue> tags;

        /**
         * Each tag builder is built at the moment it is added, not when the Reporter is built; the
         * list is made on the first call, and a later setTags replaces it.
         */
        public Builder addTags(KeyValue.Builder tagBuilder) {
            if (tags == null) {
                tags = new ArrayList<KeyValue>();
            }

            tags.add(tagBuilder.build());
            return this;
        }

        public Reporter build() {
            return new Reporter(reporterId, tags);
        }

        public List<KeyValue> getTagsList() {
            return tags;
        }

        public Builder setReporterId(long reporterId) {
            this.reporterId = reporterId;
            return this;
        }

        public Builder setTags(List<KeyValue> tags) {
            this.tags = tags;
            return this;
        }
    }
}
