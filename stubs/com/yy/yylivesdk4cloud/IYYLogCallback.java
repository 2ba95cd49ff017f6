// Stand-in for the live RTC SDK's log callback (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public interface IYYLogCallback {
    void onYYLogWithLevel(int level, String tag, String text);
}
