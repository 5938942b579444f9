/*
 * Lets the user pick an entry from a two-level list in a bottom-anchored dialog: categories passed
 * under "OTHER" on the left, and the chosen category's entries on the right. setSubView loads the
 * first category's entries and records its name in major, and each category click updates both.
 * initEvent needs the child adapter built in setSubView; it makes an entry click close the dialog
 * and report the category name, entry name and entry id together through the listener from
 * setListener.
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
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.utils.AppUtils;

import java.util.ArrayList;

public class OtherDialog extends BaseDialogFragment {

    private TextView cancel;
    private RecyclerView child;
    private RecyclerView root;
    private MyMajorAdapter myMajorAdapter;
    private ChildMajorAdapter childMajorAdapter;
    private ArrayList<OtherModel.DataBean> data;
    /**
     * Name of the currently selected category, sent with every entry choice; it stays null when
     * the argument list is empty or missing.
     */
    private String major;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Full width and a height of 300 converted through AppUtils.toPx, pinned to the bottom
        // edge once the window exists in onStart.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.toPx(getContext(), 300.0F));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.other_dialog;
    }

    @Override
    protected void initView(View view) {
        cancel = (TextView) view.findViewById(R.id.tv_course_cancel);
        root = (RecyclerView) view.findViewById(R.id.rv_major_root);
        cancel.setOnClickListener(v -> OtherDialog.this.dismiss());
        child = (RecyclerView) view.findViewById(R.id.rv_major_child);
    }

    @Override
    protected void setSubView() {
        // getArguments must be non-null. A missing "OTHER" entry leaves data null and both lists
        // empty.
        data = (ArrayList<OtherModel.DataBean>) getArguments().getSerializable("OTHER");
        root.setLayoutManager(new LinearLayoutManager(getContext()));
        myMajorAdapter = new MyMajorAdapter(data);
        root.setAdapter(myMajorAdapter);
        child.setLayoutManager(new LinearLayoutManager(getContext()));
        childMajorAdapter = new ChildMajorAdapter();
        child.setAdapter(childMajorAdapter);
        if (data != null && data.size() > 0) {
            childMajorAdapter.setDate(data.get(0).getList());
            major = data.get(0).getName();
        }
        // Updating major before reloading keeps the category name in step with the entries shown,
        // so a later entry click reports the matching category.
        myMajorAdapter.setListener((position, name) -> {
            major = name;
            childMajorAdapter.setDate(data.get(position).getList());
        });
    }

    @Override
    protected void initEvent() {
        // Dismisses first, then calls the outer listener without a null check, so setListener must
        // be called before an entry can be tapped.
        childMajorAdapter.setListener((mr, id) -> {
            OtherDialog.this.dismiss();
            listener.customer(major, mr, id);
        });
    }

    @Override
    protected void onCancel() {

    }

    private class MyMajorAdapter extends RecyclerView.Adapter<MyMajorAdapter.MyMajorRootViewHolder> {

        private ArrayList<OtherModel.DataBean> data;
        private IMajorListener listener;
        /**
         * Highlighted category index, starting at 0 to match the first category loaded by
         * setSubView.
         */
        private int selected = 0;

        public MyMajorAdapter(ArrayList<OtherModel.DataBean> data) {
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
            OtherModel.DataBean dataBean = data.get(i);
            rootViewHolder.value.setText(dataBean.getName());
            // Both branches set the colour, background and line because recycled holders keep the
            // last row's style.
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
                // The name is passed with the position so the dialog need not look it up. Without
                // a listener, the highlight does not move either.
                if (listener != null) {
                    listener.majorroot(i, dataBean.getName());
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

        private ArrayList<OtherModel.DataBean.ListBean> sublist;
        /**
         * Selected entry index. setDate leaves it unchanged, so switching categories keeps the
         * same position highlighted, or none if the new list is shorter.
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
            OtherModel.DataBean.ListBean sublistBean = sublist.get(i);
            myChildViewHolder.child.setText(sublistBean.getOrdersName());
            if (i == child) {
                myChildViewHolder.child.setTextColor(Color.parseColor("#006DFF"));
            } else {
                myChildViewHolder.child.setTextColor(Color.parseColor("#7B8994"));
            }
            myChildViewHolder.itemView.setOnClickListener(v -> {
                child = i;
                notifyDataSetChanged();
                if (listener != null) {
                    // Reports the entry's display name and its id. Unlike NMajorDialog's child
                    // adapter, the second value here comes from the data.
                    listener.major(sublistBean.getOrdersName(), sublistBean.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return sublist != null ? sublist.size() : 0;
        }

        /**
         * Swaps in a category's entries and redraws; null gives an empty list.
         */
        public void setDate(ArrayList<OtherModel.DataBean.ListBean> sublist) {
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
        void majorroot(int position, String name);
    }

    public interface IMajorSureListener {
        void major(String mr, String id);
    }

    private ICustomerClickListener listener;

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the category name, the entry name and the entry id from one pick.
     */
    public interface ICustomerClickListener {
        void customer(String major, String mr, String id);
    }

}
