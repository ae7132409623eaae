package org.callalio.SlaapLekker.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import java.util.Calendar;

import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.DateFormatUtils;

/**
 * Bottom dialog with year, month and day wheels (and hour and minute with precise time) between
 * a begin and an end time. The bounds are "yyyy-MM-dd HH:mm" as DateFormatUtils.getStringTime
 * writes them. On confirm the chosen time is reported in milliseconds through Callback.
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Callback mCallback;
    private Calendar mBegin;
    private Calendar mEnd;
    private Calendar mSelected = Calendar.getInstance();
    private boolean mCanShowPreciseTime = true;
    private boolean mScrollLoop = true;

    private Dialog mDialog;
    private NumberPicker mNpYear, mNpMonth, mNpDay, mNpHour, mNpMinute;
    private View mLlTime;

    public CustomDatePicker(Context context, Callback callback, String beginDate, String endDate) {
        mCallback = callback;
        mBegin = toCalendar(DateFormatUtils.getToLong(beginDate, FORMAT));
        mEnd = toCalendar(DateFormatUtils.getToLong(endDate, FORMAT));

        mDialog = new Dialog(context, R.style.date_picker_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_date_picker);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        mNpYear = mDialog.findViewById(R.id.np_year);
        mNpMonth = mDialog.findViewById(R.id.np_month);
        mNpDay = mDialog.findViewById(R.id.np_day);
        mNpHour = mDialog.findViewById(R.id.np_hour);
        mNpMinute = mDialog.findViewById(R.id.np_minute);
        mLlTime = mDialog.findViewById(R.id.ll_time);
        for (NumberPicker picker : new NumberPicker[]{mNpYear, mNpMonth, mNpDay, mNpHour, mNpMinute}) {
            picker.setOnValueChangedListener(this);
        }
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Without precise time only the date wheels show and the chosen day starts at 00:00 (or at
     * the begin time on the first day).
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        mLlTime.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the wheels go round from their last value to their first.
     */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    /**
     * Opens on the given "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" time, kept within the bounds.
     */
    public void show(String date) {
        mSelected = toCalendar(DateFormatUtils.getToLong(date, date.length() > 10 ? FORMAT : "yyyy-MM-dd"));
        updatePickers();
        mDialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        readPickers();
        updatePickers();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            readPickers();
            keepInBounds();
            mCallback.onTimeSelected(mSelected.getTimeInMillis());
        }
        mDialog.dismiss();
    }

    private static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void keepInBounds() {
        if (mSelected.before(mBegin)) {
            mSelected.setTimeInMillis(mBegin.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /**
     * The wheels' values as a time; a day past the end of the chosen month becomes its last day.
     */
    private void readPickers() {
        mSelected.set(Calendar.DAY_OF_MONTH, 1);
        mSelected.set(Calendar.YEAR, mNpYear.getValue());
        mSelected.set(Calendar.MONTH, mNpMonth.getValue() - 1);
        mSelected.set(Calendar.DAY_OF_MONTH, Math.min(mNpDay.getValue(), mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mSelected.set(Calendar.HOUR_OF_DAY, mCanShowPreciseTime ? mNpHour.getValue() : 0);
        mSelected.set(Calendar.MINUTE, mCanShowPreciseTime ? mNpMinute.getValue() : 0);
    }

    /**
     * Each wheel offers only the values that stay within the bounds for the wheels before it.
     */
    private void updatePickers() {
        keepInBounds();
        int year = mSelected.get(Calendar.YEAR);
        int month = mSelected.get(Calendar.MONTH);
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        int hour = mSelected.get(Calendar.HOUR_OF_DAY);
        boolean firstYear = year == mBegin.get(Calendar.YEAR);
        boolean lastYear = year == mEnd.get(Calendar.YEAR);
        boolean firstMonth = firstYear && month == mBegin.get(Calendar.MONTH);
        boolean lastMonth = lastYear && month == mEnd.get(Calendar.MONTH);
        boolean firstDay = firstMonth && day == mBegin.get(Calendar.DAY_OF_MONTH);
        boolean lastDay = lastMonth && day == mEnd.get(Calendar.DAY_OF_MONTH);
        boolean firstHour = firstDay && hour == mBegin.get(Calendar.HOUR_OF_DAY);
        boolean lastHour = lastDay && hour == mEnd.get(Calendar.HOUR_OF_DAY);
        setRange(mNpYear, mBegin.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), year);
        setRange(mNpMonth, firstYear ? mBegin.get(Calendar.MONTH) + 1 : 1, lastYear ? mEnd.get(Calendar.MONTH) + 1 : 12, month + 1);
        setRange(mNpDay, firstMonth ? mBegin.get(Calendar.DAY_OF_MONTH) : 1, lastMonth ? mEnd.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        setRange(mNpHour, firstDay ? mBegin.get(Calendar.HOUR_OF_DAY) : 0, lastDay ? mEnd.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(mNpMinute, firstHour ? mBegin.get(Calendar.MINUTE) : 0, lastHour ? mEnd.get(Calendar.MINUTE) : 59, mSelected.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // The old range may not contain the new one, so it is widened first.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
        // Set after the range, which older Android versions let reset it.
        picker.setWrapSelectorWheel(mScrollLoop);
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }
}
