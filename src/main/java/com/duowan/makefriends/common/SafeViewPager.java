/*
 * Wraps ViewPager touch handling so that, outside debug builds, any Exception thrown while
 * handling or intercepting a touch is logged and the event is reported as not handled instead of
 * propagating. Debug builds call the parent directly, so such errors surface there.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duowan.makefriends.common.svc.VersionUtils;
import com.duowan.makefriends.framework.slog.SLog;

public class SafeViewPager extends ViewPager {
    // When set, touch exceptions are not swallowed
    private static final boolean guardDisabled;

    static {
        // Read once when the class loads, and shared by every instance.
        guardDisabled = VersionUtils.isDebugVersion();
    }

    public SafeViewPager(@NonNull Context context) {
        super(context);
    }

    public SafeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (guardDisabled) {
            return super.onTouchEvent(ev);
        }
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            SLog.error("SafeViewPager", "onTouchEvent ", e, new Object[0]);
            // Returning false reports the event as not consumed by the pager.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (guardDisabled) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            SLog.error("SafeViewPager", "onInterceptTouchEvent ", e, new Object[0]);
            // Returning false leaves the gesture with the child views rather than the pager.
            return false;
        }
    }
}
