/*
 * Adapts a list of time-label strings, one TextView per item inflated from item_grid. setData
 * replaces the whole list and calls notifyDataSetChanged so the grid redraws with the new labels.
 */
package org.callalio.SlaapLekker.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.callalio.SlaapLekker.R;

/**
 * 睡眠分期图下面的时间刻度，一页 9 个 "HH:mm"。
 */
public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public GridAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because every count, item and view call reads it directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is. The root of item_grid must be a TextView, or the
        // cast below fails.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_grid, viewGroup, false);
        }
        ((TextView) view).setText(list.get(i));
        return view;
    }
}
