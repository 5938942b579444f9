/*
 * Shows a contact list grouped by the first letter of each name, with a letter header above the
 * first contact of a group and no divider under the last one. setData must run before binding,
 * because it fills firstWordList with one letter per contact, in step with dataList, and binding
 * reads the same position in both lists. Headers follow the first and last index of a letter in
 * firstWordList, so contacts that share a letter must sit next to each other. For letters A, B, A,
 * the row at index 2 gets no header. getFirstWordListPosition maps a letter from the index bar to
 * the row to scroll to.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.bean.PhoneBean;
import com.ym.ggcrm.utils.PinyinUtils;
import com.ym.ggcrm.widget.IndexView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表适配器
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 列表数据
     */
    private List<PhoneBean> dataList = new ArrayList<>();


    /**
     * 点击/长按事件回调
     */
    private OnClickListener listener;

    /**
     * 数据的大写首字母
     */
    private List<String> firstWordList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds ItemViewHolder, so this cast holds for every row.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    /**
     * 设置数据
     */
    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        //是否改头部第一条
        boolean isItemTop = firstWordList.indexOf(firstWordList.get(position)) == position;
        holder.textView.setText(dataList.get(position).getName());
        // A row tops its group when the first index of its letter equals its position. For letters
        // A, A, B, rows 0 and 2 show a header and row 1 does not.
        setIndexViewIsShow(holder, isItemTop);
        if (isItemTop) {
            holder.headTextView.setText(firstWordList.get(position));
        }
        // The divider is hidden on the last row of a group, where lastIndexOf its letter equals
        // its position. For letters A, A, B, rows 1 and 2 have no divider and row 0 keeps it.
        holder.bottomLine.setVisibility(firstWordList.lastIndexOf(firstWordList.get(position)) == position ? View.GONE : View.VISIBLE);

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click passes the PhoneBean itself, while a long click below passes only the
                // index.
                ContactAdapter.this.listener.onClick(v, dataList.get(position));
            }
        });
        holder.constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(v, position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }


    /**
     * 设置IndexView是否显示
     */
    private void setIndexViewIsShow(ItemViewHolder holder, boolean isItemTop) {
        holder.headTextView.setVisibility(isItemTop ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The list is kept by reference, not copied. Letters are rebuilt on every call. Names with a
     * null letter get an empty entry, so firstWordList stays in step with dataList.
     */
    public void setData(List<PhoneBean> dataList) {
        this.dataList = dataList;
        this.firstWordList.clear();
        for (PhoneBean bean : dataList) {
            String firstWord = PinyinUtils.getSurnameFirstLetter(bean.getName());
            if (firstWord != null) {
                this.firstWordList.add(firstWord);
            } else {
                this.firstWordList.add("");
            }
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the row for an index-bar letter. The first entry of IndexView.words always maps to
     * row 0, a letter found in firstWordList maps to its first row, and an absent letter gives -1.
     * For letters A, A, B, "B" gives 2 and "C" gives -1. word must not be null, since equals is
     * called on it.
     */
    public int getFirstWordListPosition(String word) {
        if (word.equals(IndexView.words[0])) {
            return 0;
        } else if (firstWordList.indexOf(word) >= 0) {
            return firstWordList.indexOf(word);
        } else {
            return -1;
        }
    }


    /**
     * Holds the name text, the group header, the bottom divider and the clickable row layout, all
     * found once per inflated view.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView, headTextView;
        private View bottomLine;
        private ConstraintLayout constraintLayout;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_tv);
            headTextView = itemView.findViewById(R.id.item_head_tv);
            bottomLine = itemView.findViewById(R.id.item_bottom);
            constraintLayout = itemView.findViewById(R.id.item_cl);
        }
    }

    public interface OnClickListener {
        void onClick(View view, PhoneBean bean);

        void onLongClick(View view, int index);
    }
}
