/*
 * Holds each month as one int, year*12 + month-1, so paging is a plain decrement or increment and
 * range checks are simple comparisons. The constructor builds the fixed header and grid once.
 * setStartEndDate and setInitDate should come before init or setData, because show reads current.
 * show repaints all 42 cells on every change. lastMonth and nextMonth need a pager listener set,
 * and a day click needs a choose listener set.
 */
package org.callalio.SlaapLekker.Ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.callalio.SlaapLekker.DataInfo.CalendarModel;
import org.callalio.SlaapLekker.DataInfo.DateBean;
import org.callalio.SlaapLekker.Interface.OnPagerChangeListener;
import org.callalio.SlaapLekker.Interface.OnSingleChooseListener;

/**
 * 月历：一行星期，六行日期。有报告的日子（state 非 0）标绿；点某天回调 OnSingleChooseListener，
 * 翻月（只在起止月份之间）回调 OnPagerChangeListener。月份写作 "yyyy-M" 或 "yyyy-MM"。
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * 42 cells make 6 rows of 7, enough for any month. At worst a 31-day month starting on a
     * Saturday needs 6 + 31 = 37 cells.
     */
    private final TextView[] cells = new TextView[42];
    private int start;
    private int end;
    /**
     * For the text "2-3", meaning year 2 and month 3, this is 2*12 + 2 = 26. Then 26/12 = 2 and
     * 26%12+1 = 3 give the year and month back.
     */
    private int current;
    private List<CalendarModel.DataBean> data;
    private OnPagerChangeListener onPagerChangeListener;
    private OnSingleChooseListener onSingleChooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        for (String week : WEEK) {
            row.addView(cell(week), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        for (int i = 0; i < cells.length; i++) {
            // Every seventh cell starts a new row, so cells 0 to 6 fill the first date row, 7 to
            // 13 the second, and so on up to six rows.
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            cells[i] = cell("");
            cells[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cells outside the month carry a null tag, so clicking them does nothing.
                    if (v.getTag() != null) {
                        DateBean dateBean = new DateBean();
                        // The date is {year, month 1 to 12, day}. The day comes from the Integer
                        // tag that show set on this cell.
                        dateBean.setSolar(new int[]{current / 12, current % 12 + 1, (Integer) v.getTag()});
                        onSingleChooseListener.onSingleChoose(v, dateBean);
                    }
                }
            });
            row.addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView cell(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 24);
        textView.setText(text);
        return textView;
    }

    private static int month(String date) {
        // Only the first two parts are read, so "yyyy-MM-dd" text also works. Text without a '-'
        // or with parts that are not digits throws.
        String[] s = date.split("-");
        return Integer.parseInt(s[0]) * 12 + Integer.parseInt(s[1]) - 1;
    }

    public CalendarView setStartEndDate(String startDate, String endDate) {
        start = month(startDate);
        end = month(endDate);
        return this;
    }

    public CalendarView setInitDate(String initDate) {
        current = month(initDate);
        return this;
    }

    public void init(List<CalendarModel.DataBean> data) {
        setData(data);
    }

    public void setData(List<CalendarModel.DataBean> data) {
        this.data = data;
        show();
    }

    public void lastMonth() {
        // Paging stops quietly at start and end, so the listener hears only real moves, each
        // reported as {year, month 1 to 12}.
        if (current > start) {
            current--;
            show();
            onPagerChangeListener.onPagerChanged(new int[]{current / 12, current % 12 + 1});
        }
    }

    public void nextMonth() {
        if (current < end) {
            current++;
            show();
            onPagerChangeListener.onPagerChanged(new int[]{current / 12, current % 12 + 1});
        }
    }

    public void setOnPagerChangeListener(OnPagerChangeListener onPagerChangeListener) {
        this.onPagerChangeListener = onPagerChangeListener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener onSingleChooseListener) {
        this.onSingleChooseListener = onSingleChooseListener;
    }

    private void show() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so set(y, m, 1) gives the 1st of that month.
        // Calendar months are 0-based, which matches current % 12.
        calendar.clear();
        calendar.set(current / 12, current % 12, 1);
        // DAY_OF_WEEK is 1 for Sunday, so first runs from 0 to 6 and counts the blank cells before
        // day 1, matching the Sunday-first header. A month starting on a Wednesday gives first =
        // 3.
        int first = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            // With first = 3, cell 0 gets day -2 and cell 3 gets day 1. Any day outside 1..days is
            // left blank.
            int day = i - first + 1;
            boolean inMonth = day >= 1 && day <= days;
            // Builds zero-padded "yyyy-MM-dd" text with ASCII digits, so report dates must use
            // exactly that form to match.
            boolean report = inMonth && hasReport(String.format(Locale.US, "%d-%02d-%02d", current / 12, current % 12 + 1, day));
            cells[i].setText(inMonth ? String.valueOf(day) : "");
            cells[i].setTag(inMonth ? day : null);
            cells[i].setTextColor(report ? Color.WHITE : Color.parseColor("#333333"));
            cells[i].setBackgroundColor(report ? Color.parseColor("#2EC28B") : Color.TRANSPARENT);
        }
    }

    /**
     * A linear scan for each of the 42 cells on every show. It returns false while no data has
     * been set.
     */
    private boolean hasReport(String date) {
        if (data != null) {
            for (CalendarModel.DataBean bean : data) {
                if (bean.getState() != 0 && date.equals(bean.getDate())) {
                    return true;
                }
            }
        }
        return false;
    }
}
