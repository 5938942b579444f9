/*
 * Shows sign-in records, each with a date, a time joined with the place, the place, a remark and
 * an optional photo. setData copies the records into the adapter's list and redraws all rows. Each
 * bind formats signInTime twice and shows the photo row only when an image address is present.
 * Tapping the photo opens an image preview of the same address that was loaded.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.model.SignInBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignRecordAdapter extends RecyclerView.Adapter<SignRecordAdapter.VHolder> {

    public List<SignInBean> mlist = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_signrecord,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VHolder holder, int position) {
        if (mlist.size() == 0){
            return;
        }
        final SignInBean model = mlist.get(position);
        // The formatters are created on every bind and use the device's default locale and time
        // zone. signInTime is read as epoch milliseconds; for example, 0 shows as 1970年01月01 and
        // 00:00 when the default zone is UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
        holder.tvDate.setText(simpleDateFormat.format(new Date(model.signInTime)));
        // The time and place are joined with three spaces. A null place is printed as the text
        // null.
        holder.tvTimeAddress.setText(simpleDateFormat1.format(new Date(model.signInTime)) + "   " + model.signInPlace);
        holder.tvAddress.setText(model.signInPlace);
        holder.tvRemake.setText(model.remark);
        // Only a null address hides the photo row. An empty address still shows the row and asks
        // Glide to load whatever ApiStores.getbase builds from it. Both branches set the
        // visibility because rows are recycled.
        if (model.imgUrl != null){
            holder.llImg.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(ApiStores.getbase(model.imgUrl)).apply(new RequestOptions()).into(holder.ivImg);
        }else {
            holder.llImg.setVisibility(View.GONE);
        }
        final VHolder finalHolder = holder;
        // The click listener is set even when the photo row is hidden; the preview gets the same
        // full address used for loading.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreview.getInstance().setContext(finalHolder.ivImg.getContext()).setImage(ApiStores.getbase(model.imgUrl)).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Copies the records rather than keeping the given list. A null argument throws after the old
     * records are already cleared.
     */
    public void setData(ArrayList<SignInBean> data){
        mlist.clear();
        mlist.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife fills these fields through the binding class. All of them are nullable because
     * the lookups are optional.
     */
    class VHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.tv_date)
        TextView tvDate;
        @Nullable
        @BindView(R.id.tv_time_address)
        TextView tvTimeAddress;
        @Nullable
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @Nullable
        @BindView(R.id.tv_remake)
        TextView tvRemake;
        @Nullable
        @BindView(R.id.ll_img)
        LinearLayout llImg;
        @Nullable
        @BindView(R.id.iv_img)
        ImageView ivImg;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view,int pos);
    }

}
