/*
 * Shows a bottom sheet listing the customers passed in through the fragment arguments, and reports
 * the tapped one to the caller. initView finds the list, then initEvent reads the "RC" argument,
 * builds the inner adapter and routes its row click to the listener given through setEduListener
 * before dismissing. The caller must put a serializable ArrayList of RefundCustomerModel.DataBean
 * under "RC". The listener must be set before a row is tapped. Each row shows the real name, and a
 * tap passes that name, the customer id and the row position.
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

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.RefundCustomerModel;

import java.util.ArrayList;

/*
 * 客户资料
 * */
public class CustomersDialog extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private IEduClickListener eduListener;
    private ArrayList<RefundCustomerModel.DataBean> data;


    /**
     * Anchors the window to the bottom edge at full screen width, and lets its height follow the
     * list's content.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.customers_dialog;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_class);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        // This is an unchecked cast of the serialized list. If the "RC" key is absent the result
        // is null, which the adapter counts as zero rows. recyclerView must already have been
        // found by initView.
        data = (ArrayList<RefundCustomerModel.DataBean>) getArguments().getSerializable("RC");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        ChildMajorAdapter childMajorAdapter = new ChildMajorAdapter(data);
        recyclerView.setAdapter(childMajorAdapter);
        // Forwards the row's name, id and position to the outside listener. It dismisses even when
        // no listener is set, so a tap always closes the sheet.
        childMajorAdapter.setListener((value, id, position) -> {
            if (eduListener != null) {
                eduListener.majors(value, id, position);
            }
            dismiss();
        });
    }

    @Override
    protected void onCancel() {

    }

    /**
     * Binds the customer rows from the list reference it was given. setDate swaps that list and
     * redraws every row.
     */
    private class ChildMajorAdapter extends RecyclerView.Adapter<ChildMajorAdapter.MyChildViewHolder> {
        private ArrayList<RefundCustomerModel.DataBean> sublist;
        private int child = 0;
        private IChildClickListener listener;

        public ChildMajorAdapter(ArrayList<RefundCustomerModel.DataBean> data) {
            this.sublist = data;
        }

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder myChildViewHolder, int i) {
            final RefundCustomerModel.DataBean sublistBean = sublist.get(i);
            myChildViewHolder.child.setText(sublistBean.getRealname());
            myChildViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // i is the position captured when the row was bound, and it is passed out as
                    // pos.
                    listener.major(sublistBean.getRealname(), sublistBean.getCustomrId(), i);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of failing.
            return sublist != null ? sublist.size() : 0;
        }

        public void setDate(ArrayList<RefundCustomerModel.DataBean> sublist) {
            this.sublist = sublist;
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


    public void setEduListener(IEduClickListener listener) {
        this.eduListener = listener;
    }


    public interface IChildClickListener {
        void major(String value, String id, int pos);
    }

    public interface IEduClickListener {
        void majors(String value, String id, int pos);
    }

}
