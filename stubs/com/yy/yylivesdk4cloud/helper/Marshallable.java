// Stand-in for the live RTC SDK's marshalling base (maker's RTC SDK, not available): the same
// wire layout as the proto SDK's, whose stand-in does the work.
package com.yy.yylivesdk4cloud.helper;

public class Marshallable extends com.bratevik.base.Marshallable {
}
