// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served on Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
