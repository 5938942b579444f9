/*
 * Stand-in for the combined listener of the SmartRefreshLayout library, which no registry here
 * serves.
 */
package com.scwang.smartrefresh.layout.listener;

/**
 * Both refresh and load-more callbacks in one listener.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
