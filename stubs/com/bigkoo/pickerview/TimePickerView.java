// Stand-in for Android-PickerView's TimePickerView (not served): a dialog with one number wheel per field switched on by setType; 确定 hands the picked Date to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 0, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 11, 31, 23, 59, 59};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * All six wheels show unless setType says otherwise, while the library's default shows
         * only year, month and day.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String title = "";
        private Calendar date = Calendar.getInstance();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Year, month, day, hour, minute, second: true shows that wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Dialog dialog;

    private TimePickerView(Builder b) {
        Context context = b.context;
        // This is a plain Dialog, whereas the library by default lays its picker over the
        // activity's window.
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(b.title);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            // The day wheel always runs from 1 to 31, while the library fits it to the month's
            // length; here a lenient Calendar rolls a pick such as 31 February 2023 into 3 March.
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            picker.setFormatter(FIELDS[i] == Calendar.MONTH ? v -> String.valueOf(v + 1) : v -> String.format("%02d", v));
            picker.setValue(b.date.get(FIELDS[i]));
            pickers[i] = picker;
            wheels.addView(picker);
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            wheels.addView(unit);
        }
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            Calendar picked = (Calendar) b.date.clone();
            for (int i = 0; i < FIELDS.length; i++) {
                if (pickers[i] != null) {
                    picked.set(FIELDS[i], pickers[i].getValue());
                }
            }
            dialog.dismiss();
            b.listener.onTimeSelect(picked.getTime(), v);
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }
}
