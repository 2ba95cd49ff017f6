// Stand-in for the tracer's report model log record (a class of the maker's tracing SDK that the
// first commit lacks): a timestamp and its fields.
package com.tortemex.tracer.grpc;

import java.util.List;

public class Log {
    public long timestamp;
    public List<KeyValue> fields;

    public Log(long timestamp, List<KeyValue> fields) {
        this.timestamp = timestamp;
        this.fields = fields;
    }
}
