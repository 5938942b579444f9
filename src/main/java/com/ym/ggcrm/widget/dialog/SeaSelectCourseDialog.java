/*
 * Centered list picker over a list of MajorModel.DataBean passed in the arguments under "DATA".
 * initEvent reads that list and shows each item's course type name in a vertical RecyclerView with
 * dividers. The tapped item's name, id and position are passed to eduListener, and then the dialog
 * closes. The inner adapter only forwards taps through its own IChildClickListener, which the
 * dialog supplies as a bridge. Because of that bridge, eduListener is read at tap time and may be
 * set after the dialog is shown.
 */
package com.ym.ggcrm.widget.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.utils.AppUtils;

import java.util.ArrayList;

public class SeaSelectCourseDialog extends BaseDialogFragment {
    private IEduClickListener eduListener;
    private RecyclerView recyclerView;
    private ArrayList<MajorModel.DataBean> data;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(AppUtils.toPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.customers_dialog;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_class);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        Bundle bundle = getArguments();
        // A missing "DATA" key yields null, which the adapter shows as an empty list because
        // getItemCount returns 0.
        data = (ArrayList<MajorModel.DataBean>) bundle.getSerializable("DATA");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        ChildMajorAdapter childMajorAdapter = new ChildMajorAdapter(data);
        recyclerView.setAdapter(childMajorAdapter);
        // Closes on every tap, even when no eduListener is set.
        childMajorAdapter.setListener((name, id, position) -> {
            if (SeaSelectCourseDialog.this.eduListener != null) {
                eduListener.majors(name, id, position);
            }
            dismiss();
        });
    }

    @Override
    protected void onCancel() {

    }

    public void setEduListener(IEduClickListener listener) {
        this.eduListener = listener;
    }

    public interface IEduClickListener {
        void majors(String major, String id, int position);
    }

    private class ChildMajorAdapter extends RecyclerView.Adapter<ChildMajorAdapter.MyChildViewHolder> {
        private int child = 0;
        private IChildClickListener listener;
        private ArrayList<MajorModel.DataBean> sublist;

        public ChildMajorAdapter(ArrayList<MajorModel.DataBean> data) {
            this.sublist = data;
        }

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder myChildViewHolder, int i) {
            final int position = i;
            MajorModel.DataBean sublistBean = sublist.get(position);
            myChildViewHolder.child.setText(sublistBean.getCourseTypeName());
            myChildViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.major(sublistBean.getCourseTypeName(), sublistBean.getId(), position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty instead of failing.
            return sublist != null ? sublist.size() : 0;
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setDate(ArrayList<MajorModel.DataBean> datas) {
            sublist = datas;
            notifyDataSetChanged();
        }

        public void setListener(IChildClickListener listener) {
            this.listener = listener;
        }

        public class MyChildViewHolder extends RecyclerView.ViewHolder {
            TextView child;

            public MyChildViewHolder(@NonNull View itemView) {
                super(itemView);
                child = itemView.findViewById(R.id.tv_item);
            }
        }
    }

    /**
     * The adapter's tap callback, which the dialog bridges to IEduClickListener.
     */
    public interface IChildClickListener {
        void major(String name, String id, int position);
    }
}
