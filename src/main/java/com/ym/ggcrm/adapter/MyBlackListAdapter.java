/*
 * Adapter for a blacklist of contacts. It inflates the black_item row layout and wraps each row in
 * a holder. The holder looks up the row's name, time, phone and state text views once, so binding
 * does not have to search the view tree again.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;

public class MyBlackListAdapter extends RecyclerView.Adapter<MyBlackListAdapter.MyBlackViewHolder> {
    @Override
    public @NonNull MyBlackViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyBlackViewHolder(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.black_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyBlackViewHolder myBlackViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class MyBlackViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView phone;
        TextView state;

        /**
         * The lookups run once per inflated row, and each field is null if the layout has no view
         * with that id.
         */
        public MyBlackViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_black_name);
            time = itemView.findViewById(R.id.tv_black_time);
            phone = itemView.findViewById(R.id.tv_black_phone);
            state = itemView.findViewById(R.id.tv_black_state);
        }
    }
}
