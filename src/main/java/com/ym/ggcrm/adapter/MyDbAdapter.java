/*
 * Lists notification-style entries, each with a title, a formatted time and a hash-prefixed label,
 * and styles each row by its read flag. setDb replaces the whole list and redraws. A tap on any
 * row hands that row's bean to the IDbReadListener set through setListener, if one is set.
 */
package com.ym.ggcrm.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.DbModel;

import java.util.ArrayList;
import java.util.List;

public class MyDbAdapter extends RecyclerView.Adapter<MyDbAdapter.MyDbViewHolder> {
    private List<DbModel.DataBean> mData;
    private IDbReadListener listener;

    public MyDbAdapter() {
        this.mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyDbViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyDbViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.db_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyDbViewHolder myDbViewHolder, int i) {
        if (mData.size() == 0) {
            return;
        }
        final DbModel.DataBean dataBean = mData.get(i);

        myDbViewHolder.title.setText(dataBean.getTitle());
        // Addtime arrives as a decimal string holding a timestamp; a non-numeric value makes
        // parseLong throw NumberFormatException before the row is drawn.
        myDbViewHolder.time.setText(StringUtils.formatDate2(Long.parseLong(dataBean.getAddtime())));
        String label = dataBean.getLabel();
        // A label "exam" shows as "#exam", and a null label shows "#null" through string
        // concatenation.
        myDbViewHolder.state.setText("#" + label);
        // IsRead 0 gets a white background, dark text and the open-class drawable behind the
        // label; every other value gets a grey background with white text.
        if (dataBean.getIsRead() == 0) {
            myDbViewHolder.bg.setBackgroundColor(Color.parseColor("#ffffff"));
            myDbViewHolder.title.setTextColor(Color.parseColor("#202020"));
            myDbViewHolder.time.setTextColor(Color.parseColor("#7B8994"));
            myDbViewHolder.state.setBackground(myDbViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.db_open_class));
            myDbViewHolder.state.setTextColor(Color.parseColor("#F5B200"));

        } else {
            myDbViewHolder.bg.setBackgroundColor(Color.parseColor("#D2D7DD"));
            myDbViewHolder.title.setTextColor(Color.parseColor("#ffffff"));
            myDbViewHolder.time.setTextColor(Color.parseColor("#ffffff"));
            myDbViewHolder.state.setTextColor(Color.parseColor("#ffffff"));
        }
        // The whole bean, not just an id, goes to the listener. The field is read at tap time, so
        // setListener may be called after rows are bound.
        myDbViewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.readId(dataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Clears and then copies, so the adapter keeps its own list object; a null argument throws
     * from addAll.
     */
    public void setDb(List<DbModel.DataBean> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public class MyDbViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView state;
        LinearLayout bg;

        public MyDbViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_db_title);
            time = itemView.findViewById(R.id.tv_db_time);
            state = itemView.findViewById(R.id.tv_db_state);
            bg = itemView.findViewById(R.id.ll_db_bg);
        }
    }

    public void setListener(IDbReadListener listener) {
        this.listener = listener;
    }

    public interface IDbReadListener {
        void readId(DbModel.DataBean dataBean);
    }
}
