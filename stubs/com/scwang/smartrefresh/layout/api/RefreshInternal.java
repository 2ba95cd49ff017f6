// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served on Maven Central): the
// part shared by headers and footers, the view that the layout shows.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * This interface has only getView, while the library's also has drag and finish callbacks.
 */
public interface RefreshInternal {
    View getView();
}
