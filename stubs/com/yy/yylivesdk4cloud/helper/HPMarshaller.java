// Stand-in for the live RTC SDK's buffer-reusing marshaller (maker's RTC SDK, not available): the
// proto SDK's stand-in does the work.
package com.yy.yylivesdk4cloud.helper;

public class HPMarshaller extends com.bratevik.base.HPMarshaller {
}
