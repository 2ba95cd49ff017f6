// Stand-in for TagView (me.kaede.tagview 1.0.3, not served on Maven Central): a(context, dp) turns
// dp into pixels.
package me.kaede.tagview;

import android.content.Context;

public class Utils {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
