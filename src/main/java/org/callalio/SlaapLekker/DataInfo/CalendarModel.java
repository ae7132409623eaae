package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * Report state of each day of one month, for the calendar dialog.
 */
public class CalendarModel {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The day, "yyyy-MM-dd".
         */
        private String date;
        /**
         * That day's report state: 0 none, any other value a report (CalendarView marks the day).
         */
        private int state;

        public String getDate() {
            return date;
        }

        public int getState() {
            return state;
        }
    }
}
