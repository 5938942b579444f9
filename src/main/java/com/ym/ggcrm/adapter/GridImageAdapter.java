package com.ym.ggcrm.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ym.ggcrm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of an order, balance, contract or log form: one cell per picture (a local path or
 * an uploaded URL, loaded with Glide) with a delete button, and after them an "add" cell while
 * fewer than nine pictures are there. Built without an add listener, the grid only shows the
 * pictures: no add cell and no delete buttons.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Most pictures one grid takes; the add cell is gone once they are there.
     */
    private static final int SELECT_MAX = 9;

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    /**
     * This list is never null: setList swaps in an empty list for null.
     */
    private List<String> list = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemClickPosition itemClickPosition;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * Shows the given list, kept by reference (null shows none), and redraws the grid.
     */
    public void setList(List<String> list) {
        // Later changes to the caller's list show only after another setList or a notify call.
        this.list = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemClickPosition(OnItemClickPosition itemClickPosition) {
        this.itemClickPosition = itemClickPosition;
    }

    private boolean showsAddCell() {
        // The add cell appears only in edit mode and below nine pictures. With 8 pictures there
        // are 9 cells; with 9 pictures there are still 9, and none of them is the add cell.
        return addPicClickListener != null && list.size() < SELECT_MAX;
    }

    @Override
    public int getItemCount() {
        return list.size() + (showsAddCell() ? 1 : 0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This position exists only when the add cell is counted, so the add cell is always the
        // last cell.
        if (position == list.size()) {
            // Holders are reused between the add cell and picture cells, so each branch sets all
            // three visibilities.
            holder.image.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.add.setOnClickListener(v -> addPicClickListener.onAddPicClick());
            return;
        }
        // The path is read at bind time, and the click listeners use that captured value.
        String path = list.get(position);
        holder.add.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(addPicClickListener != null ? View.VISIBLE : View.GONE);
        // The grey placeholder covers the image a reused holder still shows while the new one
        // loads.
        Glide.with(holder.itemView.getContext())
                .load(path)
                .apply(new RequestOptions().centerCrop().placeholder(new ColorDrawable(0xFFEEEEEE)))
                .into(holder.image);
        holder.image.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(path);
            }
            if (itemClickPosition != null) {
                // The position is read at tap time, so it follows later moves. It is
                // RecyclerView.NO_POSITION (-1) while the holder is not bound.
                itemClickPosition.onItemClick(holder.getAdapterPosition());
            }
        });
        // The delete button only reports the path. It is visible only when the grid was built with
        // an add listener.
        holder.delete.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.delete(path);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView add;
        final TextView delete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_grid_image);
            add = itemView.findViewById(R.id.tv_grid_add);
            delete = itemView.findViewById(R.id.tv_grid_delete);
        }
    }

    /**
     * Tap on the add cell.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Taps on a picture and on its delete button; both get the picture's path or URL. The grid
     * itself removes nothing: the caller drops the picture from its list and calls setList again.
     */
    public interface OnItemClickListener {
        void onItemClick(String path);

        void delete(String path);
    }

    /**
     * Tap on a picture, by its position in the list.
     */
    public interface OnItemClickPosition {
        void onItemClick(int position);
    }
}
