// Stand-in for the live RTC SDK's pooled marshalling buffer (maker's RTC SDK, not available).
package com.yy.yylivesdk4cloud.helper;

import java.nio.ByteBuffer;

public class MshBuffer extends com.bratevik.base.MshBuffer {
    public MshBuffer(int size, ByteBuffer pooled) {
        super(size, pooled);
    }
}
