// Stand-in for EasyXRecyclerView's HelperRecyclerViewAdapter (not served): a list adapter on androidx RecyclerView that inflates the given row layout and hands each item to HelperBindData.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class HelperRecyclerViewAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private final int[] layoutIds;

    public HelperRecyclerViewAdapter(Context context, int... layoutIds) {
        this.mContext = context;
        this.layoutIds = layoutIds;
    }

    protected abstract void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, T item);

    protected void setListener(HelperRecyclerViewHolder viewHolder, int position, T item) {
    }

    /** Replaces the rows with a copy of the given list. */
    public boolean setListAll(List<T> list) {
        mList.clear();
        boolean changed = mList.addAll(list);
        notifyDataSetChanged();
        return changed;
    }

    @NonNull
    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HelperRecyclerViewHolder(LayoutInflater.from(mContext).inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HelperRecyclerViewHolder holder, int position) {
        T item = mList.get(position);
        HelperBindData(holder, position, item);
        setListener(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
