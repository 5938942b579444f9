/*
 * Shows a list of photo paths through Glide, in one of two modes fixed at construction: view-only
 * when isShow is true, or upload mode. In upload mode, a null list yields a single placeholder
 * cell showing the upload image. Each real image also falls back to that image while loading or on
 * error. Tapping a cell passes its path to IUploadListener, or an empty string for the placeholder
 * cell.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ym.ggcrm.R;

import java.util.List;

public class MyPhotosAdapter extends RecyclerView.Adapter<MyPhotosAdapter.MyPhotoViewHolder> {
    /**
     * Fixed for the adapter's lifetime. It selects both the item count rule and how images are
     * loaded.
     */
    private boolean isShow;

    public MyPhotosAdapter(boolean isShow) {
        this.isShow = isShow;
    }

    private List<String> data;

    @NonNull
    @Override
    public MyPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyPhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyPhotoViewHolder myPhotoViewHolder, int i) {
        if (isShow) {
            // In view mode, getItemCount returns 0 for a null list, so this line only runs when
            // data is non-null.
            Glide.with(myPhotoViewHolder.itemView.getContext()).load(data.get(i)).into(myPhotoViewHolder.photo);

        } else {
            if (data == null) {
                // No photos yet: show the upload placeholder as the single item
                Glide.with(myPhotoViewHolder.itemView.getContext()).load(R.mipmap.img_upload).into(myPhotoViewHolder.photo);
            } else {
                Glide.with(myPhotoViewHolder.itemView.getContext()).load(data.get(i)).apply(new RequestOptions()
                        .placeholder(R.mipmap.img_upload)
                        .error(R.mipmap.img_upload)).into(myPhotoViewHolder.photo);

            }
        }
        myPhotoViewHolder.photo.setOnClickListener(v -> {
            if (listener != null) {
                // An empty string marks a tap on the placeholder cell, which exists only when data
                // is null in upload mode.
                listener.iUpload(data != null ? data.get(i) : "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // View mode: null gives 0 cells. Upload mode: null gives 1 placeholder cell. A non-null
        // list gives its size in both modes, so an empty non-null list shows no cells.
        if (isShow) {
            return data != null ? data.size() : 0;
        } else {
            return data != null ? data.size() : 1;
        }
    }

    public void setData(List<String> data) {
        // Stores the caller's list by reference. Passing null in upload mode returns the adapter
        // to the single placeholder cell.
        this.data = data;
        notifyDataSetChanged();
    }

    public class MyPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        public MyPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo_item);
        }
    }

    private IUploadListener listener;

    public interface IUploadListener {
        void iUpload(String filePath);
    }

    public void setListener(IUploadListener listener) {
        this.listener = listener;
    }
}
