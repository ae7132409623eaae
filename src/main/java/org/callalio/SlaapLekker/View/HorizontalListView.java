/*
 * Builds one row in a horizontal LinearLayout from every view the adapter supplies, and rebuilds
 * the whole row whenever the adapter reports a change.
 */
package org.callalio.SlaapLekker.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向一行排开适配器的所有条目，每条等宽；数据变了就重排。
 */
public class HorizontalListView extends LinearLayout {

    private ListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // The observer is registered before the first fill, so any later notifyDataSetChanged call
        // clears the row and rebuilds it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    private void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null, so the adapter creates every item from scratch; width 0 with
            // weight 1 divides the row evenly among the items.
            addView(adapter.getView(i, null, this), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
