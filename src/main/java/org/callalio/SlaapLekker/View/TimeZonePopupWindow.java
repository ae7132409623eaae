/*
 * A popup that lists strings in a ListView on a white, full-width panel at the bottom of an
 * activity's window. setData replaces the list's contents, show places the popup over the decor
 * view, and tapping a row passes that row's string to the listener before the popup dismisses
 * itself.
 */
package org.callalio.SlaapLekker.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.callalio.SlaapLekker.R;

/**
 * Time zone list at the bottom of the screen. Tapping a zone reports it and closes the list.
 */
public class TimeZonePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context mContext;
    private ArrayAdapter<String> mAdapter;
    private OnZonesSelectListener mListener;

    /**
     * The context is the Activity the list is shown over.
     */
    public TimeZonePopupWindow(Context context) {
        super(context);
        mContext = context;
        // Because the layout is inflated with a null parent, the XML root's layout parameters are
        // ignored, and the width and height set below apply instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_timezone, null);
        ListView lvTimezone = view.findViewById(R.id.lv_timezone);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvTimezone.setAdapter(mAdapter);
        lvTimezone.setOnItemClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the list receive key events and lets the back key close the popup;
        // touches outside the popup also close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Outside touches dismiss the popup only when it has a background drawable.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setData(List<String> data) {
        mAdapter.clear();
        // With ArrayAdapter's default settings, clear and addAll each notify the list, so the rows
        // update at once.
        mAdapter.addAll(data);
    }

    public void setOnTimeZonesSelectListener(OnZonesSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        // The cast throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            mListener.onTimeZonesSelect(mAdapter.getItem(position));
        }
        dismiss();
    }

    public interface OnZonesSelectListener {
        void onTimeZonesSelect(String timezone);
    }
}
