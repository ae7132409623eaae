/*
 * Shows a month calendar in a dialog pinned to the top of the screen. It fills the calendar with
 * per-day data posted from the DAYSLEEP endpoint, using the stored patient id and access token.
 * init sends the first request, which also sets the calendar's range. Later month changes reach
 * onPagerChanged, which updates the title and calls getList to replace only the data. Choosing a
 * day hands year, month and day to the listener and closes the dialog, so the listener must be set
 * before a day is picked.
 */
package org.callalio.SlaapLekker.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.HashMap;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.DataInfo.CalendarModel;
import org.callalio.SlaapLekker.DataInfo.DateBean;
import org.callalio.SlaapLekker.Interface.OnPagerChangeListener;
import org.callalio.SlaapLekker.Interface.OnSingleChooseListener;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Ui.CalendarView;
import org.callalio.SlaapLekker.Utils.DateFormatUtils;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.json.JSONObject;

public class CalendarDialog extends Dialog {

    private onOnclickListener mOnclickListener;
    private CalendarView  calendarView;
    /**
     * Starting month: a value in "yyyy-MM-dd" form is cut to "yyyy-MM" in init before it is used
     * as the title and the request month.
     */
    private String        time;
    private int           mType;
    /**
     * Created in init and shared by both response callbacks to parse CalendarModel.
     */
    private Gson          mGson;

    public CalendarDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * The only constructor that sets time, which init splits; type is just stored.
     */
    public CalendarDialog(@NonNull Context context, int themeResId, String time, int type) {
        super(context, themeResId);
        this.time = time;
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month);
        setCanceledOnTouchOutside(true);
        init();
    }

    public void setOnclickListener(onOnclickListener onclickListener) {
        mOnclickListener = onclickListener;
    }

    private void init() {
        Window window = this.getWindow();
        window.setGravity(Gravity.TOP);
        // Pushes the content 132 pixels down from the top edge. Together with TOP gravity and
        // MATCH_PARENT width, this makes the dialog a full-width panel hanging below the top of
        // the screen.
        window.getDecorView().setPadding(0, 132, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        TextView tv_time = findViewById(R.id.tv_time);
        ImageView iv_before = findViewById(R.id.iv_before);
        ImageView iv_next = findViewById(R.id.iv_next);
        mGson = new Gson();
        String[] s = time.split("-");
        // More than two parts means a day is present; only year and month are kept, because the
        // title and the "yyyy-MM" conversion below expect a month.
        if (s.length > 2) {
            time = s[0] + "-" + s[1];
        }
        calendarView = findViewById(R.id.cal_month);
        final Map<String, String> map = new HashMap<>();
        map.put("patientId", SharedPreferencesUtils.getPatientId(getContext()));
        // Start of that month in milliseconds, sent as a decimal string like every other value in
        // the body.
        map.put("timemillis", DateFormatUtils.getToLong(time, "yyyy-MM") + "");
        final String params = new JSONObject(map).toString();
        // The first load also sets the calendar range, from "1970-7" to the current month, opening
        // on time. On a nonzero code or a failed request only the message is shown and the calendar
        // stays uninitialised.
        EasyHttp.post(AppConstants.DAYSLEEP)
            .upJson(params)
            .headers("accessToken", SharedPreferencesUtils.getToken(getContext()))
            .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    CalendarModel calendarModel = mGson.fromJson(data, CalendarModel.class);
                    // Code 0 is the only case that touches the calendar; any other code just shows
                    // the server message.
                    if (calendarModel.getCode() == 0) {
                        calendarView.setStartEndDate("1970-7", DateFormatUtils.longToStr(System.currentTimeMillis(), "yyyy-MM"))
                            .setInitDate(time)
                            .init(calendarModel.getData());
                    } else {
                        ToastUtil.getInstance().showToast(getContext(), calendarModel.getMessage());
                    }
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtil.getInstance().showToast(getContext(), e.getMessage());
                }
            }) {
            });
        //Setting the month title

        tv_time.setText(time);
        //Set page listener
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // date holds the year, then the month, as ints, so the title month has no leading
                // zero here even when the opening title had one.
                tv_time.setText(date[0] + "-" + date[1]);
                getList(DateFormatUtils.getToLong(date[0] + "-" + date[1], "yyyy-MM"));
            }
        });
        //Set to last month
        iv_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.lastMonth();
            }
        });
        //Set to next month
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.nextMonth();
            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View v, DateBean date) {
                // Without a listener the choice is ignored and the dialog stays open.
                if (mOnclickListener != null) {
                    // getSolar() is read as year, month, day, in the same order as the listener's
                    // parameters.
                    mOnclickListener.onOnclick(date.getSolar()[0], date.getSolar()[1], date.getSolar()[2]);
                    // Dismissed only after the listener has returned, so the listener still runs
                    // while the dialog is showing.
                    CalendarDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Replaces the day data for the month at the given millis; the range set in init is kept. A
     * nonzero code or a failed request only shows the message.
     */
    public void getList(long time) {
        // Same body as the first request: the stored patient id plus the month start, given in
        // millis by the caller.
        final Map<String, String> map = new HashMap<>();
        map.put("patientId", SharedPreferencesUtils.getPatientId(getContext()));
        map.put("timemillis", time + "");
        final String        params        = new JSONObject(map).toString();
        EasyHttp.post(AppConstants.DAYSLEEP)
            .upJson(params)
            .headers("accessToken", SharedPreferencesUtils.getToken(getContext()))
            .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    CalendarModel calendarModel = mGson.fromJson(data, CalendarModel.class);
                    if (calendarModel.getCode() == 0) {
                        // setData replaces only the day data; the range and opening month set by
                        // the first response stay in place.
                        calendarView.setData(calendarModel.getData());
                    } else {
                        ToastUtil.getInstance().showToast(getContext(), calendarModel.getMessage());
                    }
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtil.getInstance().showToast(getContext(), e.getMessage());
                }
            }) {
            });
    }

    /**
     * Callback for the picked day, with the three values taken from DateBean's solar array.
     */
    public interface onOnclickListener {
        void onOnclick(int year, int month, int day);
    }

}
