/*
 * Adapter for call tasks that inflates the call_task_item row layout. Each row is wrapped in a
 * holder that finds its name, time, phone, state and type text views once by id, so binding does
 * not have to search the row again.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;

public class MyCallTaskAdapter extends RecyclerView.Adapter<MyCallTaskAdapter.MyCallTaskViewHolder> {
    @Override
    public @NonNull MyCallTaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new MyCallTaskViewHolder(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.call_task_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCallTaskViewHolder myCallTaskViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public class MyCallTaskViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView phone;
        TextView state;
        TextView type;

        /**
         * Each lookup happens once per inflated row, and a field stays null if the layout has no
         * view with that id.
         */
        public MyCallTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_black_name);
            time = itemView.findViewById(R.id.tv_black_time);
            phone = itemView.findViewById(R.id.tv_black_phone);
            state = itemView.findViewById(R.id.tv_black_state);
            type = itemView.findViewById(R.id.tv_black_type);
        }
    }
}
