/*
 * Stand-in for the RefreshLayout interface of the SmartRefreshLayout library, which no registry
 * here serves: the calls the app makes on the layout handed to its refresh callbacks.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * A pull-to-refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    /**
     * Ends a running refresh and lets the content back to its place.
     */
    void finishRefresh();

    /**
     * Ends a running load-more and lets the content back to its place.
     */
    void finishLoadMore();

    /**
     * Ends a running load-more and marks that there is nothing more to load: later upward pulls
     * show so and call no listener, until the next refresh starts.
     */
    void finishLoadMoreWithNoMoreData();
}
