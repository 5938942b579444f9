/*
 * Bottom sheet for picking a major or a category name. The "MAJOR" argument supplies the top-level
 * list on the left; tapping an entry fills the right list with its sublist. Tapping a sub-entry
 * closes the dialog and reports its name with "0". A second tab hides the major lists and fetches
 * a list from the server each time it is chosen; a tapped entry there is reported with "1".
 * initEvent relies on setSubView having created the adapters.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.SeaDataModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业选择
 */
public class CustomerTypeDialog extends BaseDialogFragment {

    private RecyclerView root, child, other;
    private LinearLayout majorView;
    private TextView cancel;
    private ArrayList<MajorModel.DataBean> data;
    private MyMajorAdapter myMajorAdapter;
    private ChildMajorAdapter childMajorAdapter;
    private MyOtherAdapter myOtherAdapter;
    private ICustomerClickListener listener;
    private RadioGroup group;
    private RadioButton rb_check,rb_type;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.vmajor_dialog;
    }

    @Override
    protected void initView(View view) {
        cancel = view.findViewById(R.id.tv_course_cancel);
        root = view.findViewById(R.id.rv_major_root);
        // Cancel only dismisses; no callback is made.
        cancel.setOnClickListener(v -> dismiss());
        child = view.findViewById(R.id.rv_major_child);
        group = view.findViewById(R.id.rg_course);
        majorView = view.findViewById(R.id.ll_major);
        other = view.findViewById(R.id.rv_major_other);
        rb_check = view.findViewById(R.id.rb_major);
        rb_type = view.findViewById(R.id.rb_other);
    }

    @Override
    protected void setSubView() {
        // Expected to be an ArrayList of MajorModel.DataBean; null or empty leaves both major
        // lists blank.
        data = (ArrayList<MajorModel.DataBean>) getArguments().getSerializable("MAJOR");
        root.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the second tab's label is set here; the first keeps its layout text.
        rb_type.setText("类别");
        myMajorAdapter = new MyMajorAdapter(data);
        root.setAdapter(myMajorAdapter);
        child.setLayoutManager(new LinearLayoutManager(getContext()));
        childMajorAdapter = new ChildMajorAdapter();
        child.setAdapter(childMajorAdapter);
        // The right list starts with the first category's sublist, which matches the left list's
        // preset selection at index 0.
        if (data != null && data.size() > 0) {
            childMajorAdapter.setDate(data.get(0).getSublist());
        }
        other.setLayoutManager(new LinearLayoutManager(getContext()));
        myOtherAdapter = new MyOtherAdapter();
        other.setAdapter(myOtherAdapter);

        myMajorAdapter.setListener(position -> {
            // Tapping left row 2, for example, shows data.get(2).getSublist() on the right.
            childMajorAdapter.setDate(data.get(position).getSublist());
        });
    }

    @Override
    protected void initEvent() {
        // Both pickers close the dialog and then call the listener with no null check, so
        // setListener must be called before any row can be tapped.
        childMajorAdapter.setListener((mr, isOther) -> {
            dismiss();
            listener.customer(mr, isOther);
        });
        myOtherAdapter.setListener((mr, isOther) -> {
            dismiss();
            listener.customer(mr, isOther);
        });
        // Checked before the group listener is attached, so the handler below does not run for
        // this initial state.
        rb_check.setChecked(true);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_major) {
                    majorView.setVisibility(View.VISIBLE);
                    other.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_other) {
                    majorView.setVisibility(View.GONE);
                    other.setVisibility(View.VISIBLE);
                    // Fetched anew each time this tab is chosen. A failure or a status other than
                    // "0" keeps whatever the list already showed.
                    addSubscription(apiStores().maxCanHave(1, SpUtils.getString(getContext(), "user_token", "")), new ApiCallback<SeaDataModel>() {
                        @Override
                        public void onSuccess(SeaDataModel model) {
                            if (model.getStatus().equals("0")) {
                                myOtherAdapter.setData(model.getData());
                            }
                        }

                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onCancel() {

    }

    private class MyMajorAdapter extends RecyclerView.Adapter<MyMajorAdapter.MyMajorRootViewHolder> {

        private IMajorListener listener;
        /**
         * Index of the highlighted row. It starts at 0 so the first category looks chosen, which
         * matches the sublist shown at start.
         */
        private int selected = 0;

        private ArrayList<MajorModel.DataBean> data;

        MyMajorAdapter(ArrayList<MajorModel.DataBean> data) {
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
        public void onBindViewHolder(@NonNull MyMajorRootViewHolder rootViewHolder, final int i) {
            MajorModel.DataBean dataBean = data.get(i);
            rootViewHolder.value.setText(dataBean.getCourseTypeName());
            // Views are recycled, so each bind sets both states: the selected row shows its marker
            // line and highlight colours, and the others hide the line and use the plain colours.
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
                // Selection moves only while a listener is set. The full refresh repaints both the
                // old and the new highlighted rows.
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

            TextView value;
            View line;

            public MyMajorRootViewHolder(@NonNull View itemView) {
                super(itemView);
                line = itemView.findViewById(R.id.major_line);
                value = itemView.findViewById(R.id.tv_major_root_name);
            }
        }
    }

    private class ChildMajorAdapter extends RecyclerView.Adapter<ChildMajorAdapter.MyChildViewHolder> {

        /**
         * Highlighted sublist row, starting at 0. setDate does not reset it, so after a category
         * switch the same position stays highlighted.
         */
        private int child = 0;

        private ArrayList<MajorModel.DataBean.SublistBean> sublist;
        private IMajorSureListener listener;

        public ChildMajorAdapter() {

        }

        public void setListener(IMajorSureListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildMajorAdapter.MyChildViewHolder myChildViewHolder, int i) {
            MajorModel.DataBean.SublistBean sublistBean = sublist.get(i);
            myChildViewHolder.child.setText(sublistBean.getCourseTypeSubclassName());
            if (i == child) {
                myChildViewHolder.child.setTextColor(Color.parseColor("#006DFF"));
            } else {
                myChildViewHolder.child.setTextColor(Color.parseColor("#7B8994"));
            }
            myChildViewHolder.itemView.setOnClickListener(v -> {
                // The highlight moves before the callback; with the dialog's listener, the dialog
                // is dismissed right after.
                child = i;
                notifyDataSetChanged();
                if (listener != null) {
                    // "0" marks a name from the major lists.
                    listener.major(sublistBean.getCourseTypeSubclassName(), "0");
                }
            });
        }

        @Override
        public int getItemCount() {
            return sublist != null ? sublist.size() : 0;
        }

        public void setDate(ArrayList<MajorModel.DataBean.SublistBean> sublist) {
            this.sublist = sublist;
            notifyDataSetChanged();
        }

        public class MyChildViewHolder extends RecyclerView.ViewHolder {

            TextView child;

            public MyChildViewHolder(@NonNull View itemView) {
                super(itemView);
                child = itemView.findViewById(R.id.tv_item);
            }
        }
    }

    private class MyOtherAdapter extends RecyclerView.Adapter<MyOtherAdapter.MyOtherViewHolder> {

        private List<SeaDataModel.DataBean> data;
        private IMajorSureListener listener;

        public void setListener(IMajorSureListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MyOtherViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyOtherViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item_center, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyOtherViewHolder myOtherViewHolder, int i) {
            SeaDataModel.DataBean dataBean = data.get(i);
            myOtherViewHolder.other.setText(dataBean.getOrdersName());
            myOtherViewHolder.itemView.setOnClickListener(v -> {
                // No selection state is kept here, so the refresh only rebinds the rows.
                notifyDataSetChanged();
                if (listener != null) {
                    // "1" marks a name from the server list.
                    listener.major(dataBean.getOrdersName(), "1");
                }
            });
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        public void setData(List<SeaDataModel.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public class MyOtherViewHolder extends RecyclerView.ViewHolder {
            TextView other;

            public MyOtherViewHolder(@NonNull View itemView) {
                super(itemView);
                other = itemView.findViewById(R.id.tv_major_other);
            }
        }
    }

    /**
     * Sent from the left list to the dialog: the position of the tapped category.
     */
    public interface IMajorListener {
        void majorroot(int root);
    }

    /**
     * Sent from the right-hand pickers to the dialog: the chosen name and "0" or "1" for its
     * source.
     */
    public interface IMajorSureListener {
        void major(String major, String type);
    }

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Final result for the caller: the picked name, and "0" for a major sub-entry or "1" for an
     * entry of the other list.
     */
    public interface ICustomerClickListener {
        void customer(String mr, String isOther);
    }
}
