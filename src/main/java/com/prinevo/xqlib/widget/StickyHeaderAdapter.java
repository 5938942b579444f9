/*
 * Contract for RecyclerView sticky headers: a header id for each item position, plus creating and
 * binding header view holders of type T.
 */
package com.prinevo.xqlib.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
