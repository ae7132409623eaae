package org.callalio.SlaapLekker.Interface;

import android.view.View;
import android.widget.TextView;

import org.callalio.SlaapLekker.DataInfo.DateBean;

/**
 * Contract for filling a calendar cell view from one DateBean and returning that cell's TextViews.
 */
public interface CalendarViewAdapter {
    /**
     * 转换convertView
     */
    TextView[] convertView(View convertView, DateBean day);

}
