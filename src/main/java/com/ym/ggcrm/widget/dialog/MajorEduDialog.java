/*
 * Centred picker for starting an order. It lists the SelectCourseModel items passed under "TRACK"
 * and reports the tapped item's name and id. Both window dimensions wrap the content. The adapter
 * colours one row as selected, and because its selected index never changes in this code, the
 * first row is the one highlighted. A tap calls the listener if one is set, and dismisses in every
 * case.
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
import com.ym.ggcrm.model.SelectCourseModel;

import java.util.ArrayList;

/*
 * 选择开单
 * */
public class MajorEduDialog extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private IEduClickListener eduListener;
    private ArrayList<SelectCourseModel.DataBean> data;


    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.major_edu_dialog;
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
        // This is an unchecked cast, and a null list shows no rows. Unlike the other pickers, no
        // divider decoration is added here.
        data = (ArrayList<SelectCourseModel.DataBean>) getArguments().getSerializable("TRACK");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ChildMajorAdapter childMajorAdapter = new ChildMajorAdapter(data);
        recyclerView.setAdapter(childMajorAdapter);
        // Dismisses after forwarding, even with no listener set, so any tap closes the picker.
        childMajorAdapter.setListener((m, id) -> {
            if (eduListener != null) {
                eduListener.majors(m, id);
            }
            dismiss();
        });
    }

    @Override
    protected void onCancel() {

    }

    private class ChildMajorAdapter extends RecyclerView.Adapter<ChildMajorAdapter.MyChildViewHolder> {

        private ArrayList<SelectCourseModel.DataBean> sublist;
        /**
         * Index of the highlighted row. It stays 0 because nothing here assigns it.
         */
        private int child = 0;
        private IChildClickListener listener;

        public ChildMajorAdapter(ArrayList<SelectCourseModel.DataBean> data) {
            this.sublist = data;
        }

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder myChildViewHolder, int i) {
            final SelectCourseModel.DataBean sublistBean = sublist.get(i);
            myChildViewHolder.child.setText(sublistBean.getName());
            // 高亮 child 位置的条目
            if (i == child) {
                myChildViewHolder.child.setTextColor(Color.parseColor("#006DFF"));
            } else {
                myChildViewHolder.child.setTextColor(Color.parseColor("#7B8994"));
            }
            myChildViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Hands back the name and then the id, the same order in which
                    // IEduClickListener.majors receives them.
                    listener.major(sublistBean.getName(), sublistBean.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return sublist != null ? sublist.size() : 0;
        }

        /**
         * Swaps the list and redraws it. child is not reset, so the highlight stays on position 0
         * of the new list.
         */
        public void setDate(ArrayList<SelectCourseModel.DataBean> sublist) {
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
        void major(String m, String id);
    }

    public interface IEduClickListener {
        void majors(String m, String id);
    }

}
