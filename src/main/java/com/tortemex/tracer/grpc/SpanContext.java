/*
 * Identifies a span by a trace id and a span id, both kept as strings, and carries baggage items
 * as a string map. A chained Builder gathers these, and build passes them on.
 */
package com.tortemex.tracer.grpc;

import java.util.HashMap;
import java.util.Map;

public final class SpanContext {
  public Map<String, String> baggage;
  public String spanid;
  public String traceid;

  public SpanContext(String traceid, String spanid, Map<String, String> baggage) {
      this.traceid = traceid;
      this.spanid = spanid;
      this.baggage = baggage;
  }

  public static Builder newBuilder() {
      return new Builder();
  }

  public static class Builder {
    private Map<String, String> baggage;
    private String spanid;
    private String traceid;

    public SpanContext build() {
        return new SpanContext(traceid, spanid, baggage);
    }

    /**
     * Creates a HashMap on first use, then copies the given entries in, so a repeated key takes
     * the newest value; a null argument makes putAll throw.
     */
    public Builder putAllBaggage(Map<String, String> baggageItems) {
        if (baggage == null) {
            baggage = new HashMap<String, String>();
        }

        baggage.putAll(baggageItems);
        return this;
    }

    public Builder setBaggage(Map<String, String> baggage) {
        this.baggage = baggage;
        return this;
    }

    public Builder setSpanId(String spanid) {
        this.spanid = spanid;
        return this;
    }

    /**
     * Writes the same field as setSpanId.
     */
    public Builder setSpanid(String spanid) {
        this.spanid = spanid;
        return this;
    }

    public Builder setTraceId(String traceid) {
        this.traceid = traceid;
        return this;
    }
}
}
