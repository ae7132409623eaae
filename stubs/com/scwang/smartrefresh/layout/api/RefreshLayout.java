// Stand-in for SmartRefreshLayout's RefreshLayout (not served): what the app calls on a refresh layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
