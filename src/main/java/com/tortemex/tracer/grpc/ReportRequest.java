/*
 * Assembles one report: reporter, auth, spans, a timestamp offset and internal metrics. The
 * Builder keeps reporter and auth as builders and turns them into objects only inside build, so
 * changes made to those builders up to that call are included.
 */
package com.tortemex.tracer.grpc;

import java.util.ArrayList;
import java.util.List;

public class ReportRequest {
  public Auth auth;
  public InternalMetrics internalMetrics;
  public Reporter reporter;
  public List<Span> spans;
  public int timestampOffsetMicros;

  public ReportRequest(Reporter reporter, Auth auth, List<Span> spans, int timestampOffsetMicros, InternalMetrics internalMetrics) {
    this.reporter = reporter;
    this.auth = auth;
    this.spans = spans;
    this.timestampOffsetMicros = timestampOffsetMicros;
    this.internalMetrics = internalMetrics;
  }


  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {
    private Auth.Builder authBuilder;
    private InternalMetrics internalMetrics;

    private Reporter.Builder reportBuilder;
    private List<Span> spans;
    /**
     * The field is held in nanoseconds, and build converts it to microseconds for
     * timestampOffsetMicros.
     */
    private int timestampOffsetNanos;

    /**
     * The span list is created on first use and the given spans are appended in order; a later
     * setSpans replaces everything gathered.
     */
    public Builder addAllSpans(List<Span> spanList) {
      if (spans == null) {
        spans = new ArrayList<Span>();
      }
      spans.addAll(spanList);
      return this;
    }

    /**
     * setReporter and setAuth must come first, because build calls build on both stored builders.
     * The offset is cut by integer division: 2500 ns becomes 2 us and -999 ns becomes 0.
     */
    public ReportRequest build() {
      Reporter reporter = reportBuilder.build();
      Auth auth = authBuilder.build();
      return new ReportRequest(reporter, auth, spans, timestampOffsetNanos / 1000, internalMetrics);
    }

    public Builder setAuth(Auth.Builder authBuilder) {
      this.authBuilder = authBuilder;
      return this;
    }

    public Builder setInternalMetrics(InternalMetrics internalMetrics) {
      this.internalMetrics = internalMetrics;
      return this;
    }

    public Builder setReporter(Reporter.Builder reportBuilder) {
      this.reportBuilder = reportBuilder;
      return this;
    }

    public Builder setSpans(List<Span> spans) {
      this.spans = spans;
      return this;
    }

    public Builder setTimestampOffsetNanos(int timestampOffsetNanos) {
      this.timestampOffsetNanos = timestampOffsetNanos;
      return this;
    }
  }
}
