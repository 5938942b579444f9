/*
 * Shows a grid of ImaUrl images. Each cell loads its image with Glide and opens a full-screen
 * preview of that one image when tapped. setData copies the given list and redraws every cell.
 * Taps go straight to ImagePreview rather than to the OnItemClickListener.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.model.ImaUrl;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.VHolder> {

    public OnItemClickListener mOnItemClickListener;
    private ArrayList<ImaUrl> list = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_img, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull final VHolder holder, int position) {
        // Binding does nothing when the list is empty.
        if (list.size() == 0) {
            return;
        }
        // The thumbnail and the preview both go through ApiStores.getbase.
        Glide.with(holder.itemView.getContext()).load(ApiStores.getbase(list.get(position).imgUrl))
                .apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).into(holder.fiv);

        holder.fiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview gets the tapped view's context and only this cell's image, so it
                // shows a single picture rather than the whole grid.
                ImagePreview.getInstance().setContext(holder.fiv.getContext())

                        .setImage(ApiStores.getbase(list.get(position).imgUrl))


                        .start();

            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Replaces the contents of the adapter's own list instead of keeping the caller's list, so
     * later changes to data are not seen until setData runs again.
     */
    public void setData(ArrayList<ImaUrl> data) {

        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    class VHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.fiv)
        ImageView fiv;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
