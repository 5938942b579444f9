/*
 * Shows prize cards whose look depends on a type string fixed at construction. Type "1" shows the
 * exchange count and exchange button, while "2" and "3" hide them and show a status image instead.
 * setData replaces the list and redraws, and onBindViewHolder fills each card. A tap on the
 * exchange view reports the prize's id, name and integral to the listener set with
 * setOnItemClickListener, and ButterKnife fills the holder's fields.
 */
package com.ym.ggcrm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.bean.PrizeBean;

import java.util.ArrayList;

public class PriseAdapter extends RecyclerView.Adapter<PriseAdapter.VHolder> {



    private Context context;
    /**
     * Must be set before any exchange view is tapped, because the click handler calls it directly.
     */
    public OnItemClickListener mOnItemClickListener;
      public interface OnItemClickListener {
        /**
         * Receives the tapped view together with the prize's id, name and integral value.
         */
        void onItemClick(View view, String id, String name, int jf);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private ArrayList<PrizeBean> mList = new ArrayList<>();

    /**
     * type selects the card style used for every bind; a value other than "1", "2" or "3" leaves
     * the card views as inflated or as last bound.
     */
    public PriseAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_item_prise, viewGroup, false);

        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder vHolder, int i) {
        if (mList == null) {
            return;
        }
        PrizeBean model = mList.get(i);
        // The software layer type makes viewLine draw without hardware acceleration.
        vHolder.viewLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Type "1" shows the exchange count and button and hides the status image, e.g. a
        // changeCount of 5 gives "已兑换5份".
        if ("1".equals(type)) {
            vHolder.tvExchangeCount.setVisibility(View.VISIBLE);
            vHolder.tvExchange.setVisibility(View.VISIBLE);
            vHolder.tvTitle.setText(model.prizeName);
            vHolder.tvExchangeCount.setText("已兑换" + model.changeCount + "份");
            vHolder.tvIntergral.setText(model.integral + "积分");
            vHolder.tvInvlaid.setText("自兑换成功起有效期两个月");
            vHolder.ivShixiao.setVisibility(View.GONE);

        } else if ("2".equals(type)) {
            vHolder.tvExchangeCount.setVisibility(View.GONE);
            vHolder.tvExchange.setVisibility(View.INVISIBLE);
            vHolder.tvTitle.setText(model.prizeName);
            vHolder.tvIntergral.setText(model.integral + "积分");
            vHolder.tvInvlaid.setText(" ");
            vHolder.ivShixiao.setVisibility(View.VISIBLE);
            vHolder.ivShixiao.setImageResource(R.mipmap.yiduihuan);
        } else if ("3".equals(type)) {
            vHolder.tvExchangeCount.setVisibility(View.GONE);
            vHolder.tvExchange.setVisibility(View.INVISIBLE);
            vHolder.tvTitle.setText(model.prizeName);
            vHolder.tvIntergral.setText(model.integral + "积分");
            vHolder.ivIntergral.setImageResource(R.mipmap.jifenhui);
            vHolder.tvInvlaid.setText(" ");
            vHolder.ivShixiao.setVisibility(View.VISIBLE);
            vHolder.ivShixiao.setImageResource(R.mipmap.shixiao);
        }
        // The click handler is replaced on each bind and captures this row's model, so it reports
        // the prize the row currently shows.
        vHolder.tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, model.id, model.prizeName, model.integral);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private String type;

    /**
     * Copies the prizes into mList and redraws; a null argument makes addAll throw.
     */
    public void setData(ArrayList<PrizeBean> data) {

        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    class VHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_line)
        TextView viewLine;
        @Nullable
        @BindView(R.id.iv_shixiao)
        ImageView ivShixiao;
        @Nullable
        @BindView(R.id.iv_intergral)
        ImageView ivIntergral;
        @Nullable
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @Nullable
        @BindView(R.id.tv_intergral)
        TextView tvIntergral;
        @Nullable
        @BindView(R.id.tv_exchange_count)
        TextView tvExchangeCount;
        @Nullable
        @BindView(R.id.tv_exchange)
        TextView tvExchange;
        @Nullable
        @BindView(R.id.tv_invlaid)
        TextView tvInvlaid;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

}
