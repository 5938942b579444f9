/*
 * Bottom sheet of fixed height that lists the employees passed in the arguments and hands the
 * chosen employee object back. initEvent replaces the data field with the "DATA" argument. The
 * adapter reads that same field directly, so the dialog and the adapter always see one list. A row
 * tap gives the listener the whole DataBean, while the close button gives it null, so a listener
 * must handle null. In both cases the dialog dismisses afterwards.
 */
package com.ym.ggcrm.widget.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.xqlib.model.EmployeeProModel;
import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.AppUtils;

import java.util.ArrayList;

/*
 * 员工选择弹窗
 * */
public class DtCustomerDialog extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private IEduClickListener eduListener;
    /**
     * Starts as an empty list, but initEvent overwrites it with the argument. That value is null
     * when "DATA" is absent, and getItemCount copes with null.
     */
    private ArrayList<EmployeeProModel.DataBean> data = new ArrayList<>();
    private ChildMajorAdapter childMajorAdapter;
    private TextView cancel;


    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The height is a fixed 300 converted by AppUtils.toPx, so a long list scrolls inside the
        // sheet instead of growing it.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.toPx(getContext(), 300));

    }

    @Override
    protected int getLayoutID() {
        return R.layout.dt_customers_dialog;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_class);
        cancel = view.findViewById(R.id.iv_dismiss);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        // This is an unchecked cast of the serialized list. recyclerView and cancel must already
        // have been found by initView.
        data = (ArrayList<EmployeeProModel.DataBean>) getArguments().getSerializable("DATA");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        childMajorAdapter = new ChildMajorAdapter();
        recyclerView.setAdapter(childMajorAdapter);
        childMajorAdapter.setListener(value -> {
            if (eduListener != null) {
                eduListener.majors(value);
            }
            dismiss();
        });
        // 关闭时回调 null
        cancel.setOnClickListener(v -> {
            if (eduListener != null) {
                eduListener.majors(null);
            }
            dismiss();
        });
    }


    @Override
    protected void onCancel() {

    }

    /**
     * Has no list of its own. It binds and counts straight from the dialog's data field, so a
     * change to that field only shows after a notify call on this adapter.
     */
    private class ChildMajorAdapter extends RecyclerView.Adapter<ChildMajorAdapter.MyChildViewHolder> {

        private IChildClickListener listener;

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder myChildViewHolder, int i) {
            final EmployeeProModel.DataBean sublistBean = data.get(i);
            myChildViewHolder.child.setText(sublistBean.getName());
            myChildViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Passes the bound bean itself, not just its name, so the listener gets every
                    // field of the employee.
                    listener.major(sublistBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null data field gives zero rows.
            return data != null ? data.size() : 0;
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

    public void setEduListener(IEduClickListener listener) {
        this.eduListener = listener;
    }

    public interface IChildClickListener {
        void major(EmployeeProModel.DataBean dataBean);
    }

    public interface IEduClickListener {
        void majors(EmployeeProModel.DataBean dataBean);
    }

}
