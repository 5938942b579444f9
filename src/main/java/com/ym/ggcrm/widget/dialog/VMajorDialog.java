/*
 * A dialog pinned to the bottom of the screen for picking an entry from one of two tabs. In the
 * first tab, a list of categories drives a second list of their subclasses. The other tab shows a
 * list fetched from the server each time that tab is chosen. setSubView reads the category list
 * and a type value from the fragment arguments and creates the three adapters. initEvent then
 * wires their pick callbacks and the radio group, so it needs setSubView to have run first. Any
 * pick dismisses the dialog and passes the name to the ICustomerClickListener, together with "0"
 * for a subclass or "1" for a server entry.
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
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.SeaDataModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class VMajorDialog extends BaseDialogFragment {
    private TextView cancel;
    private MyMajorAdapter myMajorAdapter;
    private RecyclerView root;
    private RecyclerView child;
    private RadioGroup group;
    private LinearLayout majorView;
    private RecyclerView other;
    private MyOtherAdapter myOtherAdapter;
    private ChildMajorAdapter childMajorAdapter;
    /**
     * Category list passed in under the "MAJOR" argument. It may be null, which the adapters treat
     * as empty. Its positions line up with the root adapter's row positions.
     */
    private ArrayList<MajorModel.DataBean> data;
    /**
     * Type value sent with the maxCanHave request. It is read from the "TYPES" argument and
     * defaults to 1 when that argument is absent.
     */
    private int types = 1;

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then. It anchors the window to the
        // bottom, stretches it to full width and lets the height follow the content.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.vmajor_dialog;
    }

    @Override
    protected void initView(View mView) {
        cancel = mView.findViewById(R.id.tv_course_cancel);
        root = mView.findViewById(R.id.rv_major_root);
        cancel.setOnClickListener(v -> dismiss());
        child = mView.findViewById(R.id.rv_major_child);
        group = mView.findViewById(R.id.rg_course);
        majorView = mView.findViewById(R.id.ll_major);
        other = mView.findViewById(R.id.rv_major_other);
        rb_check = mView.findViewById(R.id.rb_major);
    }

    /**
     * Button for the category tab; initEvent checks it as the default tab.
     */
    private RadioButton rb_check;

    @Override
    protected void setSubView() {
        // getArguments must be non-null here, and the cast requires the "MAJOR" value to be an
        // ArrayList of category beans.
        data = (ArrayList<MajorModel.DataBean>) getArguments().getSerializable("MAJOR");
        types = getArguments().getInt("TYPES", 1);
        root.setLayoutManager(new LinearLayoutManager(getContext()));
        myMajorAdapter = new MyMajorAdapter(data);
        root.setAdapter(myMajorAdapter);
        child.setLayoutManager(new LinearLayoutManager(getContext()));
        childMajorAdapter = new ChildMajorAdapter();
        child.setAdapter(childMajorAdapter);
        // Loads the first category's subclasses so the second list matches the root adapter's
        // starting selection of 0. With null or empty data, the subclass list stays empty.
        if (data != null && data.size() > 0) {
            childMajorAdapter.setDate(data.get(0).getSublist());
        }

        other.setLayoutManager(new LinearLayoutManager(getContext()));
        myOtherAdapter = new MyOtherAdapter();
        other.setAdapter(myOtherAdapter);
        // Clicking the category at position n swaps in data.get(n).getSublist(). For example, the
        // third row gives position 2 and so shows the third category's subclasses.
        myMajorAdapter.setListener(position -> {
            childMajorAdapter.setDate(data.get(position).getSublist());
        });
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected void initEvent() {
        // Dismisses before reporting. The dialog's listener is called without a null check, so
        // setListener must have been called before any item can be picked.
        childMajorAdapter.setListener((major, s) -> {
            dismiss();
            listener.customer(major, s);
        });
        myOtherAdapter.setListener((major, s) -> {
            dismiss();
            listener.customer(major, s);
        });

        // Checked before the change listener is attached, so this default selection does not
        // trigger the network request.
        rb_check.setChecked(true);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_major:
                        majorView.setVisibility(View.VISIBLE);
                        other.setVisibility(View.GONE);
                        break;
                    case R.id.rb_other:
                        majorView.setVisibility(View.GONE);
                        other.setVisibility(View.VISIBLE);
                        // Each switch to the second tab sends a fresh request carrying types and
                        // the stored user token, which is an empty string when none is saved. The
                        // subscription is handed to the base class through addSubscription.
                        addSubscription(apiStores().maxCanHave(types, SpUtils.getString(getContext(), "user_token", "")), new ApiCallback<SeaDataModel>() {
                            @Override
                            public void onSuccess(SeaDataModel model) {
                                // Only a status of "0" replaces the list. Any other status, or a
                                // failure, leaves the previous contents on screen.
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
                        break;
                }
            }
        });
    }

    /**
     * Server-entry list that shows each entry's orders name and reports a click on it with the tag
     * "1".
     */
    private class MyOtherAdapter extends RecyclerView.Adapter<MyOtherAdapter.MyOtherViewHolder> {
        private IMajorSureListener listener;

        public void setListener(IMajorSureListener listener) {
            this.listener = listener;
        }

        private List<SeaDataModel.DataBean> data;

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
                notifyDataSetChanged();
                if (listener != null) {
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
     * Callback from the two item adapters: the picked name, plus a tag telling which list it came
     * from.
     */
    public interface IMajorSureListener {
        void major(String major, String child);
    }

    /**
     * Subclass list. child holds the highlighted row index, starting at 0. setDate does not reset
     * it, so after a category switch the same row index stays highlighted in the new list.
     */
    private class ChildMajorAdapter extends RecyclerView.Adapter<ChildMajorAdapter.MyChildViewHolder> {
        private IMajorSureListener listener;

        public void setListener(IMajorSureListener listener) {
            this.listener = listener;
        }

        private ArrayList<MajorModel.DataBean.SublistBean> sublist;

        private int child = 0;

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder myChildViewHolder, int i) {
            MajorModel.DataBean.SublistBean sublistBean = sublist.get(i);
            myChildViewHolder.child.setText(sublistBean.getCourseTypeSubclassName());
            // Each bind compares its position against child. The full refresh after a click
            // therefore repaints both the old and the new highlight; the first color marks the
            // selected row.
            if (i == child) {
                myChildViewHolder.child.setTextColor(Color.parseColor("#006DFF"));
            } else {
                myChildViewHolder.child.setTextColor(Color.parseColor("#7B8994"));
            }
            myChildViewHolder.itemView.setOnClickListener(v -> {
                // i is the position captured when the row was bound, and it becomes the
                // highlighted index.
                child = i;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.major(sublistBean.getCourseTypeSubclassName(), "0");
                }
            });
        }

        @Override
        public int getItemCount() {
            return sublist != null ? sublist.size() : 0;
        }

        /**
         * Accepts null, which getItemCount treats as zero rows.
         */
        public void setDate(ArrayList<MajorModel.DataBean.SublistBean> data) {
            sublist = data;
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

    /**
     * Category list. selected marks the one row drawn with the visible line, highlight text color
     * and grey background, starting at the first row.
     */
    private class MyMajorAdapter extends RecyclerView.Adapter<MyMajorAdapter.MyMajorRootViewHolder> {
        private ArrayList<MajorModel.DataBean> data;
        private int selected = 0;
        private IMajorListener listener;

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
                // selected only moves when a listener is set. The listener runs before the
                // refresh, so the subclass list is already swapped when the highlight moves.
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
                value = itemView.findViewById(R.id.tv_major_root_name);
            }
        }
    }

    /**
     * Reports the position of the clicked category row.
     */
    public interface IMajorListener {
        void majorroot(int selected);
    }

    /**
     * The dialog's result: the picked name, and "0" for a subclass or "1" for a server-list entry.
     */
    public interface ICustomerClickListener {
        void customer(String major, String child);
    }

    private ICustomerClickListener listener;

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }
}
