/*
 * Displays a list of image beans as thumbnails in a RecyclerView, loading each one with Glide and
 * falling back to a placeholder drawable if loading fails. Tapping any item opens a full-screen
 * preview of all the URLs, starting at that item. The constructor copies each bean's URL into a
 * parallel string list once, so the preview shows the beans as they were when the adapter was
 * built.
 */
package com.ym.ggcrm.ui.activity.daily.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.model.ImgListBean;
import com.ym.ggcrm.R;

import java.util.ArrayList;
import java.util.List;

public class MyImageAdapter extends RecyclerView.Adapter<MyImageAdapter.MyImageViewHolder>{
    private List<ImgListBean> imgList;
    /**
     * Holds the URLs in the same order as imgList, so an adapter position is also the index into
     * the preview list.
     */
    private List<String> imgs = new ArrayList<>();

    public MyImageAdapter(List<ImgListBean> imgList) {
        this.imgList = imgList;
        for (int i = 0; i < imgList.size(); i++){
            imgs.add(imgList.get(i).getImgUrl());
        }
    }

    @NonNull
    @Override
    public MyImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MyImageViewHolder viewHolder = new MyImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.img_item, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyImageViewHolder myImageViewHolder, int i) {
        ImgListBean imgListBean = imgList.get(i);
        Glide.with(myImageViewHolder.imageView.getContext())
                .load(imgListBean.getImgUrl())
                .apply(new RequestOptions().error(R.mipmap.holder_cover))
                .into(myImageViewHolder.imageView);
        // The listener captures the position from this bind. For example, tapping the third item
        // opens the preview at index 2 of the same URL list.
        myImageViewHolder.itemView.setOnClickListener(v -> {
            ImagePreview.getInstance()
                    .setContext(myImageViewHolder.imageView.getContext())
                    .setImageList(imgs)
                    .setIndex(i)
                    .start();
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    public class MyImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public MyImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image_item);
        }
    }
}
