/*
 * Tracks open join-channel tracing spans in a single shared instance, keyed by a context string.
 * startJoinChannelSpan opens a span and stores it under that context. Either
 * finishJoinChannelSpan, called on the join result, or timeoutSpan closes the span, flushes the
 * tracer and removes the entry. A close call for a context that has no stored span does nothing.
 */
package com.bratevik.sess;

import com.tortemex.tracer.Tracer;
import com.bratevik.utils.YLog;

import io.opentracing.Span;

import java.util.HashMap;
import java.util.Map;

public class SessOpentracingHandler {
    private static final SessOpentracingHandler instance = new SessOpentracingHandler();
    /**
     * An entry is removed only by finishJoinChannelSpan or timeoutSpan.
     */
    Map<String, Span> context2Span = new HashMap<>();
    private SessOpentracingHandler() {

    }

    public static SessOpentracingHandler getInstance(){
        return instance;
    }

    public void startJoinChannelSpan(String context) {
        Tracer tracer = Tracer.get();
        if (tracer != null) {
            // If the tracer, the builder or the span is null, nothing is stored and later close
            // calls for this context do nothing.
            io.opentracing.Tracer.SpanBuilder spanBuilder = tracer.buildSpan("2048258");
            if (spanBuilder != null) {
                Span span = spanBuilder.start();
                if (span != null) {
                    span.setTag("rpc.dst.srvname","chan_auth");
                    span.setTag("rpc.dst.protocol","yyp");
                    context2Span.put(context,span);
                    YLog.info("YYSDK", "SessOpentracingHandler::startJoinChannelSpan, context=" + context);
                    return;
                }
            }
        }
        YLog.info("YYSDK", "SessOpentracingHandler::startJoinChannelSpan, Null Point");
    }

    public void finishJoinChannelSpan(String context) {
        Span finish = context2Span.get(context);
        if(finish != null) {
            finish.finish();
            Tracer.get().flush();
            context2Span.remove(context);

            YLog.info("YYSDK", "SessOpentracingHandler::finishJoinChannelSpan, context=" + context);
        }
    }
    public void timeoutSpan(String context) {
        Span span = context2Span.get(context);
        if(span != null) {
            // This tag is what tells a timed-out span apart from one closed by
            // finishJoinChannelSpan; after it is set, the span is closed and flushed the same way.
            span.setTag("rpc.dst.event", "read_timeout");
            span.finish();
            Tracer.get().flush();
            context2Span.remove(context);

            YLog.info("YYSDK", "SessOpentracingHandler::timeoutSpan, context=" + context);
        }
    }
}
