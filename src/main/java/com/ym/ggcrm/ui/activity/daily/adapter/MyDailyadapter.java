/*
 * Binds daily log entries to cards inflated from daily_item. Each card has a time, the finished
 * work, the statistics, optional sections shown only when they have content, and an action bar
 * that the edit icon opens and closes. The open state of that bar lives on each row's isShow flag,
 * so it comes back when the row is bound again. Edit and delete taps go to the INoticeListener set
 * through setListener, and setData copies new rows in and redraws every row.
 */
package com.ym.ggcrm.ui.activity.daily.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.model.ImgListBean;
import com.prinevo.xqlib.model.LogListModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;

import java.util.ArrayList;
import java.util.List;

public class MyDailyadapter extends RecyclerView.Adapter<MyDailyadapter.MyDailyViewHolder> {
    /**
     * The adapter's own copy of the rows, changed only by setData.
     */
    private List<LogListModel.DataBean> mData = new ArrayList<>();
    /**
     * Receives edit and delete taps; taps are ignored while it is null.
     */
    private INoticeListener listener;

    @NonNull
    @Override
    public MyDailyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyDailyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.daily_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyDailyViewHolder holder, int position) {
        if (mData.size() == 0) return;//没有数据直接不处理
        LogListModel.DataBean dataBean = mData.get(position);

        // The add time is formatted by StringUtils.formatDate7 before display.
        holder.tvDailyTime.setText(StringUtils.formatDate7(dataBean.getAddtime()));
        holder.tvDailyContent.setText(dataBean.getFinishWork());

        //在进行中不为空是显示
        String unfinishWork = dataBean.getUnfinishWork();
        // Null and empty both hide the label and the text. The VISIBLE branch restores them on
        // holders recycled from rows that hid them.
        if (unfinishWork == null || unfinishWork.equals("")) {
            holder.tvDailyContentIng.setVisibility(View.GONE);
            holder.tvDailyTag1.setVisibility(View.GONE);
        } else {
            holder.tvDailyContentIng.setText(unfinishWork);
            holder.tvDailyContentIng.setVisibility(View.VISIBLE);
            holder.tvDailyTag1.setVisibility(View.VISIBLE);
        }

        //协调工作不为空时显示
        String coordinatedWork = dataBean.getCoordinatedWork();
        // Coordination work follows the same show-or-hide rule, label and text together.
        if (coordinatedWork == null || coordinatedWork.equals("")) {
            holder.tvDailyCoordination.setVisibility(View.GONE);
            holder.tvDailyTag2.setVisibility(View.GONE);
        } else {
            holder.tvDailyCoordination.setVisibility(View.VISIBLE);
            holder.tvDailyTag2.setVisibility(View.VISIBLE);
            holder.tvDailyCoordination.setText(coordinatedWork);
        }

        //备注不为空时显示
        String remark = dataBean.getRemark();
        // The remark and its label follow the same rule; the text is set only when the remark is
        // shown.
        if (remark == null || remark.equals("")) {
            holder.tvDailyTag4.setVisibility(View.GONE);
            holder.tvDailyRemaker.setVisibility(View.GONE);
        } else {
            holder.tvDailyTag4.setVisibility(View.VISIBLE);
            holder.tvDailyRemaker.setText(remark);
            holder.tvDailyRemaker.setVisibility(View.VISIBLE);
        }

        /**
         * 图片处理
         */
        List<ImgListBean> imgList = dataBean.getImgList();
        // A four-column grid with a new MyImageAdapter on each bind, hidden along with its label
        // when the list is null or empty.
        if (imgList == null || imgList.size() <= 0) {
            holder.rvDailyImags.setVisibility(View.GONE);
            holder.tvTag1.setVisibility(View.GONE);
        } else {
            holder.rvDailyImags.setVisibility(View.VISIBLE);
            holder.tvTag1.setVisibility(View.VISIBLE);
            holder.rvDailyImags.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4));
            holder.rvDailyImags.setAdapter(new MyImageAdapter(imgList));
        }

        //设置统计数据
        holder.tvDailyCompleted.setText(dataBean.getAccountTotal());
        holder.tvDailyTarget.setText(dataBean.getAllRank());
        holder.tvDailyNocomplete.setText(dataBean.getGroupRank());
        holder.tvDailyCall.setText(dataBean.getValidCallTotal());
        holder.tvDailyCalltime.setText(dataBean.getCallTime());

        //操作栏默认隐藏，点击编辑icon切换
        holder.llTag.setVisibility(dataBean.isShow() ? View.VISIBLE : View.GONE);
        // isShow tells whether the bar is open; each tap flips it and the bar with it.
        holder.ivDailyEdit.setOnClickListener(v -> {

            if (!dataBean.isShow()) {
                holder.llTag.setVisibility(View.VISIBLE);
                dataBean.setShow(true);
            } else {
                dataBean.setShow(false);
                holder.llTag.setVisibility(View.GONE);
            }
        });

        // The listener is checked at tap time, so one set after binding still receives taps.
        holder.tvEdit.setOnClickListener(v -> {
            //做编辑的操作
            if (listener != null) {
                listener.editnotice(dataBean);
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            //做删除的操作
            if (listener != null) {
                // Passes the position given to this bind, captured by the lambda, together with
                // the row's id.
                listener.deletenotice(position, dataBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the entries instead of keeping the given list, then notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setData(List<LogListModel.DataBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Holds the card's views, found by id once when the holder is created and reused on each bind.
     */
    public class MyDailyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDailyTime; //时间
        ImageView ivDailyEdit; //编辑icon  点击就展开
        LinearLayout llTag;//标签栏
        TextView tvEdit;//编辑
        TextView tvDelete;//删除
        TextView tvDailyTag;  //标签1   今日完成的工作
        TextView tvDailyContent;//今日完成的工作内容
        TextView tvDailyTag1;//标签2  未完成的工作
        TextView tvDailyContentIng;//进行中的工作 内容
        TextView tvDailyTag2;//标签3 协调工作
        TextView tvDailyCoordination;//协调内容
        TextView tvDailyTag4;//标签四  备注
        TextView tvDailyRemaker;//备注内容
        TextView tvDailyTag3;//标签3
        LinearLayout llTag1;//标签1
        TextView tvDailyCompleted;
        TextView tvDailyTarget;//总排名
        TextView tvDailyNocomplete;//组内排名
        TextView tvDailyCall;//有效电话
        TextView tvDailyCalltime;//通话时长
        TextView tvTag1;//标签1  图片
        RecyclerView rvDailyImags;//图片

        public MyDailyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDailyTime = itemView.findViewById(R.id.tv_daily_time);
            ivDailyEdit = itemView.findViewById(R.id.iv_daily_edit);
            llTag = itemView.findViewById(R.id.ll_tag);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvDelete = itemView.findViewById(R.id.tv_delete);

            tvDailyTag = itemView.findViewById(R.id.tv_daily_tag);
            tvDailyContent = itemView.findViewById(R.id.tv_daily_content);
            tvDailyTag1 = itemView.findViewById(R.id.tv_daily_tag1);
            tvDailyContentIng = itemView.findViewById(R.id.tv_daily_content_ing);
            tvDailyTag2 = itemView.findViewById(R.id.tv_daily_tag2);
            tvDailyCoordination = itemView.findViewById(R.id.tv_daily_coordination);
            tvDailyTag4 = itemView.findViewById(R.id.tv_daily_tag4);
            tvDailyRemaker = itemView.findViewById(R.id.tv_daily_remaker);
            tvDailyTag3 = itemView.findViewById(R.id.tv_daily_tag3);
            llTag1 = itemView.findViewById(R.id.ll_tag1);
            tvDailyCompleted = itemView.findViewById(R.id.tv_daily_completed);
            tvDailyTarget = itemView.findViewById(R.id.tv_daily_target);
            tvDailyNocomplete = itemView.findViewById(R.id.tv_daily_nocomplete);
            tvDailyCall = itemView.findViewById(R.id.tv_daily_call);
            tvDailyCalltime = itemView.findViewById(R.id.tv_daily_calltime);
            tvTag1 = itemView.findViewById(R.id.tv_tag1);
            rvDailyImags = itemView.findViewById(R.id.rv_daily_imags);
        }
    }


    /**
     * Receives the whole row for editing, or its bound position and id for deletion.
     */
    public interface INoticeListener {
        void editnotice(LogListModel.DataBean dataBean);  //编辑notice

        void deletenotice(int position, String id);   //删除notice
    }

    /**
     * Replaces any earlier listener; passing null makes the edit and delete taps do nothing.
     */
    public void setListener(INoticeListener listener) {
        this.listener = listener;

    }
}
