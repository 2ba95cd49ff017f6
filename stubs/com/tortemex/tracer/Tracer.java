// Stand-in for the maker's tracing SDK (its collector can't be had): an OpenTracing 0.30 tracer
// (opentracing-mock records the spans); flush turns the finished spans into the SDK's report
// model (grpc.ReportRequest) and keeps the reports instead of sending them.
package com.tortemex.tracer;

import android.content.Context;

import com.tortemex.tracer.grpc.KeyValue;
import com.tortemex.tracer.grpc.ReportRequest;
import com.tortemex.tracer.grpc.SpanContext;
import com.tortemex.tracer.shared.Options;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.opentracing.mock.MockSpan;
import io.opentracing.mock.MockTracer;

public class Tracer extends MockTracer {

    private static volatile Tracer sInstance;

    private final Options mOptions;
    private final List<ReportRequest> mReports = new ArrayList<>();

    private Tracer(Options options) {
        mOptions = options;
    }

    public static synchronized void init(Context context, Options options) {
        if (sInstance == null) {
            sInstance = new Tracer(options);
        }
    }

    public static Tracer get() {
        return sInstance;
    }

    public synchronized void flush() {
        List<MockSpan> finished = finishedSpans();
        if (finished.isEmpty()) {
            return;
        }
        List<com.tortemex.tracer.grpc.Span> spans = new ArrayList<>();
        for (MockSpan s : finished) {
            com.tortemex.tracer.grpc.Span.Builder b = com.tortemex.tracer.grpc.Span.newBuilder()
                    .setOperationName(s.operationName())
                    .setStartTimestamp(s.startMicros())
                    .setDurationNano((s.finishMicros() - s.startMicros()) * 1000)
                    .setSpanContext(SpanContext.newBuilder()
                            .setTraceId(String.valueOf(s.context().traceId()))
                            .setSpanid(String.valueOf(s.context().spanId())).build());
            for (Map.Entry<String, Object> tag : s.tags().entrySet()) {
                b.addTags(KeyValue.newBuilder().setKey(tag.getKey()).setStringValue(String.valueOf(tag.getValue())));
            }
            spans.add(b.build());
        }
        mReports.add(ReportRequest.newBuilder()
                .setReporter(com.tortemex.tracer.grpc.Reporter.newBuilder()
                        .addTags(KeyValue.newBuilder().setKey("app_id").setStringValue(mOptions.appId)))
                .addAllSpans(spans).build());
        reset();
    }

    /** The reports flush has kept, oldest first. */
    public synchronized List<ReportRequest> getReports() {
        return new ArrayList<>(mReports);
    }
}
