/*
 * Presents a two-column picker in a bottom-anchored dialog: the left list shows the course types
 * passed in under "MAJOR", and the right list shows the subclasses of the selected type.
 * setSubView fills both lists, starting the right one with the first type's subclasses, and wires
 * a root click to swap them. initEvent needs the adapters built in setSubView; it wires a subclass
 * click to close the dialog and pass the name and the fixed value "0" to the listener set through
 * setListener. Each adapter keeps its own selected index for highlighting.
 */
package com.ym.ggcrm.widget.dialog;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.utils.AppUtils;

import java.util.ArrayList;

public class NMajorDialog extends BaseDialogFragment {

    private TextView cancel;
    private RecyclerView child;
    private RecyclerView root;
    private MyMajorAdapter myMajorAdapter;
    private ChildMajorAdapter childMajorAdapter;
    private ArrayList<MajorModel.DataBean> data;
    private RadioGroup group;
    private LinearLayout majorView;
    private RadioButton rb_check;
    /**
     * Read from the "TYPES" argument, defaulting to 1 when absent.
     */
    private int types = 1;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Sizes the window to full width and a fixed height of 300 converted by AppUtils.toPx.
        // This runs in onStart, when the dialog and its window are available.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.toPx(getContext(), 300.0F));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.nmajor_dialog;
    }

    @Override
    protected void initView(View view) {
        cancel = (TextView) view.findViewById(R.id.tv_course_cancel);
        root = (RecyclerView) view.findViewById(R.id.rv_major_root);
        cancel.setOnClickListener(v -> NMajorDialog.this.dismiss());
        child = (RecyclerView) view.findViewById(R.id.rv_major_child);
        group = (RadioGroup) view.findViewById(R.id.rg_course);
        majorView = (LinearLayout) view.findViewById(R.id.ll_major);
        rb_check = (RadioButton) view.findViewById(R.id.rb_major);
    }

    @Override
    protected void setSubView() {
        // getArguments must be non-null. A missing "MAJOR" entry leaves data null, which both the
        // adapter's item count and the first-load check tolerate.
        data = (ArrayList<MajorModel.DataBean>) getArguments().getSerializable("MAJOR");
        types = getArguments().getInt("TYPES", 1);
        root.setLayoutManager(new LinearLayoutManager(getContext()));
        myMajorAdapter = new MyMajorAdapter(data);
        root.setAdapter(myMajorAdapter);
        child.setLayoutManager(new LinearLayoutManager(getContext()));
        childMajorAdapter = new ChildMajorAdapter();
        child.setAdapter(childMajorAdapter);
        if (data != null && data.size() > 0) {
            childMajorAdapter.setDate(data.get(0).getSublist());
        }
        // The position comes from the root adapter's bind, so it indexes the same data list that
        // adapter shows.
        myMajorAdapter.setListener(position -> childMajorAdapter.setDate(data.get(position).getSublist()));
    }

    @Override
    protected void initEvent() {
        // The dialog is dismissed before the outer listener runs. That listener is called without
        // a null check, so setListener must be called before a subclass can be tapped.
        childMajorAdapter.setListener((mr, isOther) -> {
            NMajorDialog.this.dismiss();
            listener.customer(mr, isOther);
        });
        // Checked before the change listener is attached, so this initial check does not trigger
        // it.
        rb_check.setChecked(true);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the rb_major button causes a change; checking any other button in the group
                // leaves majorView as it is.
                if (checkedId == R.id.rb_major) {
                    majorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCancel() {

    }

    /**
     * Left column: lists course type names and reports clicks by position so the dialog can reload
     * the right column.
     */
    private class MyMajorAdapter extends RecyclerView.Adapter<MyMajorAdapter.MyMajorRootViewHolder> {

        private ArrayList<MajorModel.DataBean> data;
        private IMajorListener listener;
        /**
         * Index of the highlighted type; it starts at 0 to match the first type's subclasses
         * loaded in setSubView.
         */
        private int selected = 0;

        public MyMajorAdapter(ArrayList<MajorModel.DataBean> data) {
            this.data = data;
        }

        public void setListener(IMajorListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MyMajorRootViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyMajorRootViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.major_root_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyMajorRootViewHolder rootViewHolder, int i) {
            MajorModel.DataBean dataBean = data.get(i);
            rootViewHolder.value.setText(dataBean.getCourseTypeName());
            // The else branch resets the colours and the marker line because recycled holders may
            // still show the selected style.
            if (i == selected) {
                rootViewHolder.line.setVisibility(View.VISIBLE);
                rootViewHolder.value.setTextColor(Color.parseColor("#006DFF"));
                rootViewHolder.value.setBackgroundColor(Color.parseColor("#dedede"));
            } else {
                rootViewHolder.line.setVisibility(View.GONE);
                rootViewHolder.value.setTextColor(Color.parseColor("#7B8994"));
                rootViewHolder.value.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            rootViewHolder.itemView.setOnClickListener(v -> {
                // Without a listener the click neither reports nor moves the highlight.
                // notifyDataSetChanged redraws every row so the old selection loses its style;
                // moving from 0 to 2, for example, restyles both rows.
                if (listener != null) {
                    listener.majorroot(i);
                    selected = i;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        public class MyMajorRootViewHolder extends RecyclerView.ViewHolder {

            View line;
            TextView value;

            public MyMajorRootViewHolder(@NonNull View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.major_line);
                value = (TextView) itemView.findViewById(R.id.tv_major_root_name);
            }
        }

    }

    private class ChildMajorAdapter extends RecyclerView.Adapter<ChildMajorAdapter.MyChildViewHolder> {

        private ArrayList<MajorModel.DataBean.SublistBean> sublist;
        /**
         * Highlighted subclass index. setDate does not reset it, so after switching types the same
         * position stays highlighted, and a shorter list may show no highlight.
         */
        private int child = 0;

        public void setListener(IMajorSureListener listener) {
            this.listener = listener;
        }

        private IMajorSureListener listener;

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder myChildViewHolder, int i) {
            MajorModel.DataBean.SublistBean sublistBean = sublist.get(i);
            myChildViewHolder.child.setText(sublistBean.getCourseTypeSubclassName());
            if (i == child) {
                myChildViewHolder.child.setTextColor(Color.parseColor("#006DFF"));
            } else {
                myChildViewHolder.child.setTextColor(Color.parseColor("#7B8994"));
            }
            myChildViewHolder.itemView.setOnClickListener(v -> {
                child = i;
                notifyDataSetChanged();
                if (listener != null) {
                    // The second argument is always "0" here, and the dialog forwards it as
                    // isOther.
                    listener.major(sublistBean.getCourseTypeSubclassName(), "0");
                }
            });
        }

        @Override
        public int getItemCount() {
            return sublist != null ? sublist.size() : 0;
        }

        /**
         * Replaces the whole subclass list with the chosen type's list; a null list shows no rows.
         */
        public void setDate(ArrayList<MajorModel.DataBean.SublistBean> sublist) {
            this.sublist = sublist;
            notifyDataSetChanged();
        }

        public class MyChildViewHolder extends RecyclerView.ViewHolder {

            TextView child;

            public MyChildViewHolder(@NonNull View itemView) {
                super(itemView);
                child = (TextView) itemView.findViewById(R.id.tv_item);
            }
        }
    }

    public interface IMajorListener {
        void majorroot(int position);
    }

    public interface IMajorSureListener {
        void major(String name, String id);
    }

    private ICustomerClickListener listener;

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen subclass name and the "0" flag from the child adapter.
     */
    public interface ICustomerClickListener {
        void customer(String mr, String isOther);
    }

}
