/*
 * Models one span: operation name, context, references to other spans, tags, logs, start timestamp
 * and duration. A chained Builder collects these; its add methods append to lists created on first
 * use, its set methods replace whole lists, and build passes everything through to the
 * constructor.
 */
package com.tortemex.tracer.grpc;

import java.util.ArrayList;
import java.util.List;

public class Span {
  public long durationNanos;
  public List<Log> logs;
  public String operationName;
  public List<Reference> references;
  public SpanContext spanContext;
  public long startTimestamp;
  public List<KeyValue> tags;

  public Span(long durationNanos, List<Log> logs, String operationName, List<Reference> references, SpanContext spanContext, long startTimestamp, List<KeyValue> tags) {
      this.durationNanos = durationNanos;
      this.logs = logs;
      this.operationName = operationName;
      this.references = references;
      this.spanContext = spanContext;
      this.startTimestamp = startTimestamp;
      this.tags = tags;
  }

  public static Builder newBuilder() {
      return new Builder();
  }

  public static class Builder {
    /**
     * Copied into durationNanos by build; it is set only through setDurationNano.
     */
    private long durationNano;
    private List<Log> logs;
    private String operationName;
    private List<Reference> references;
    private SpanContext spanContext;
    private long startTimestamp;
    private List<KeyValue> tags;

    /**
     * Logs keep call order; calling setLogs later discards what was added here, and calling it
     * earlier makes this append to the caller's list.
     */
    public Builder addLogs(Log log) {
        if (logs == null) {
            logs = new ArrayList<Log>();
        }

        logs.add(log);
        return this;
    }

    public Builder addReferences(Reference reference) {
        if (references == null) {
            references = new ArrayList<Reference>();
        }

        references.add(reference);
        return this;
    }

    /**
     * Each tag builder is built here, at add time, not when the span is built.
     */
    public Builder addTags(KeyValue.Builder tagBuilder) {
        if (tags == null) {
            tags = new ArrayList<KeyValue>();
        }

        tags.add(tagBuilder.build());
        return this;
    }

    /**
     * Unset lists and the context stay null and unset numbers stay zero; no field is checked.
     */
    public Span build() {
        return new Span(durationNano, logs, operationName, references, spanContext, startTimestamp, tags);
    }

    /**
     * Returns the same stored start timestamp as getStartTimestamp, with no unit conversion.
     */
    public long getStartTimeNanos() {
        return startTimestamp;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public Builder setDurationNano(long durationNano) {
        this.durationNano = durationNano;
        return this;
    }

    public Builder setLogs(List<Log> logs) {
        this.logs = logs;
        return this;
    }

    public Builder setOperationName(String operationName) {
        this.operationName = operationName;
        return this;
    }

    public Builder setReferences(List<Reference> references) {
        this.references = references;
        return this;
    }

    public Builder setSpanContext(SpanContext spanContext) {
        this.spanContext = spanContext;
        return this;
    }

    public Builder setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
        return this;
    }

    public Builder setTags(List<KeyValue> tags) {
        this.tags = tags;
        return this;
    }
}
}
