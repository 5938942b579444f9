/*
 * Shows notices in a RecyclerView with title, content, publisher, time and read state, and sends
 * row actions to an INoticeListener. A flag read once from SpUtils in the constructor decides
 * whether the management controls appear. When they appear, the item's own notice flag and the
 * constructor's type choose which controls are shown. An edit icon toggles an action panel whose
 * state is stored on the data item. setData replaces the list and redraws every row.
 */
package com.ym.ggcrm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.ListNoticeModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyNoticeAdapter extends RecyclerView.Adapter<MyNoticeAdapter.MyNoticeViewHolder> {

    private List<ListNoticeModel.DataBean> mData = new ArrayList<>();
    private INoticeListener listener;
    /**
     * Read only in the constructor, so a later change to the stored is_notice value is seen only
     * by a new adapter.
     */
    private String isNotice = "0";
    /**
     * A value of 1 overrides the per-item choice of controls, as applied further down in binding.
     */
    private int type = 0;

    public MyNoticeAdapter(Context context, int type) {
        this.type = type;
        isNotice = SpUtils.getString(context, "is_notice", "0");
    }

    @NonNull
    @Override
    public MyNoticeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyNoticeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notice_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyNoticeViewHolder myViewHolder, int i) {
        // An empty list binds nothing.
        if (mData.size() == 0) {
            return;
        }
        final ListNoticeModel.DataBean dataBean = mData.get(i);
        myViewHolder.tvNoticeListName.setText(dataBean.getTitle());
        myViewHolder.tvContent.setText(dataBean.getContent());
        String name = dataBean.getEmployeeName();
        // A null publisher hides the line instead of showing the prefix on its own.
        if (name != null) {
            myViewHolder.tvPublicPerson.setVisibility(View.VISIBLE);
            myViewHolder.tvPublicPerson.setText("发布人:" + name);
        } else {
            myViewHolder.tvPublicPerson.setVisibility(View.GONE);
        }
        myViewHolder.tvPublicTime.setText(StringUtils.formatDate(dataBean.getAddtime()));
        // isRead 1 shows the read label in a different text colour; any other value offers the
        // mark-read action.
        if (dataBean.getIsRead() == 1) {
            myViewHolder.tvNoticeRead.setText("已读");
            myViewHolder.tvNoticeRead.setTextColor(Color.parseColor("#7B8994"));
        } else {
            myViewHolder.tvNoticeRead.setText("标记已读");
            myViewHolder.tvNoticeRead.setTextColor(Color.parseColor("#202020"));
        }
        // Unless the flag is "1", the management views are hidden, and none of the total, panel,
        // edit, delete or remove taps are wired in this bind; only the read tap below is.
        if (!isNotice.equals("1")) {
            myViewHolder.tvNoticeTotal.setVisibility(View.GONE);
            myViewHolder.line.setVisibility(View.GONE);
            myViewHolder.ivNoticeEdit.setVisibility(View.GONE);
        } else {
            // myNotice 1 shows the total and the edit icon in place of the read control; otherwise
            // only the read control shows.
            if (dataBean.getMyNotice() == 1) {
                myViewHolder.tvNoticeTotal.setVisibility(View.VISIBLE);
                myViewHolder.line.setVisibility(View.GONE);
                myViewHolder.tvNoticeRead.setVisibility(View.GONE);
                myViewHolder.ivNoticeEdit.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.tvNoticeTotal.setVisibility(View.GONE);
                myViewHolder.line.setVisibility(View.GONE);
                myViewHolder.tvNoticeRead.setVisibility(View.VISIBLE);
                myViewHolder.ivNoticeEdit.setVisibility(View.GONE);
            }
            // Type 1 hides the total, read and remove controls and shows the edit icon on every
            // row, whatever myNotice holds.
            if (type == 1) {
                myViewHolder.tvNoticeTotal.setVisibility(View.GONE);
                myViewHolder.line.setVisibility(View.GONE);
                myViewHolder.tvNoticeRead.setVisibility(View.GONE);
                myViewHolder.tvRemove.setVisibility(View.GONE);
                myViewHolder.ivNoticeEdit.setVisibility(View.VISIBLE);
            }
            myViewHolder.tvNoticeTotal.setOnClickListener(v -> {
                if (listener != null) {
                    listener.totalnotice(dataBean.getId());
                }
            });

        // The action panel follows the item's show flag, which starts false (hidden).
        myViewHolder.tag.setVisibility(dataBean.isShow() ? View.VISIBLE : View.GONE);
        // Because the flag is stored on the item, the panel's open state follows the item rather
        // than the recycled row.
        myViewHolder.ivNoticeEdit.setOnClickListener(v -> {
            // Each tap opens or closes the panel and keeps the flag in step with it.
            if (!dataBean.isShow()) {
                myViewHolder.tag.setVisibility(View.VISIBLE);
                dataBean.setShow(true);
            } else {
                dataBean.setShow(false);
                myViewHolder.tag.setVisibility(View.GONE);
            }
        });

        myViewHolder.tvEdit.setOnClickListener(v -> {
            if (listener != null) {
                listener.editnotice(dataBean);
            }
        });
        // The position passed here is the one this row had when it was bound.
        myViewHolder.tvDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.deletenotice(i, dataBean.getId());
            }
        });
        myViewHolder.tvRemove.setOnClickListener(v -> {
            if (listener != null) {
                listener.removenotice(i, dataBean.getId());
            }
        });
        }
        // Wired in every bind, whatever the flag. The adapter does not change isRead itself, so
        // the label changes only after the list is bound again with updated data.
        myViewHolder.tvNoticeRead.setOnClickListener(v -> {
            if (listener != null) {
                listener.readnotice(i, dataBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Replaces all entries with the given ones and redraws.
     */
    public void setData(List<ListNoticeModel.DataBean> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views, including the action panel and its three actions, so binding does
     * not look them up again.
     */
    public class MyNoticeViewHolder extends RecyclerView.ViewHolder {
        TextView tvNoticeListName;
        ImageView ivNoticeEdit;
        TextView tvContent;
        TextView tvPublicPerson;

        TextView tvPublicTime;
        TextView tvNoticeTotal;
        TextView tvNoticeRead;
        View line;

        LinearLayout tag;
        TextView tvEdit;
        TextView tvDelete;
        TextView tvRemove;

        public MyNoticeViewHolder(@NonNull View convertView) {
            super(convertView);
            tvNoticeListName = (TextView) convertView.findViewById(R.id.tv_notice_list_name);
            ivNoticeEdit = (ImageView) convertView.findViewById(R.id.iv_notice_edit);
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            tvPublicPerson = (TextView) convertView.findViewById(R.id.tv_public_person);
            tvPublicTime = (TextView) convertView.findViewById(R.id.tv_public_time);
            tvNoticeTotal = (TextView) convertView.findViewById(R.id.tv_notice_total);
            tvNoticeRead = (TextView) convertView.findViewById(R.id.tv_notice_read);
            line = convertView.findViewById(R.id.view_line);
            tag = (LinearLayout) convertView.findViewById(R.id.ll_tag);
            tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            tvRemove = (TextView) convertView.findViewById(R.id.tv_remove);
        }
    }

    public void setListener(INoticeListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row actions; the int positions are those captured when the row was bound.
     */
    public interface INoticeListener {
        void totalnotice(String noticeId);

        void readnotice(int position, String noticeId);

        void editnotice(ListNoticeModel.DataBean dataBean);

        void deletenotice(int position, String noticeId);

        void removenotice(int position, String noticeId);
    }

}
