package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * Reply to the patient list request: one entry per bound device and its patient, plus the account
 * with the last device serial used.
 */
public class DeviceModel {

    private int code;
    private String message;
    private List<DataBean> data;
    private AccountBean account;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public AccountBean getAccount() {
        return account;
    }

    public static class DataBean {
        private int patientId;
        private String name;
        private String sn;
        /**
         * 0 offline, anything else online.
         */
        private int state;
        /**
         * Bind time in epoch milliseconds.
         */
        private long bindTime;
        private int deviceType;
        private int pushStatus;
        /**
         * Days the alert service has been on.
         */
        private int pushdate;
        /**
         * 1 male, 2 female.
         */
        private int sex;
        private String timezone;
        /**
         * Birth date in epoch milliseconds (the key is spelled this way).
         */
        private long brith;
        private int stature;
        private int weight;
        /**
         * 0 ESPTouch/AirKiss, 1 Bluetooth.
         */
        private int configWifiType;

        public int getPatientId() {
            return patientId;
        }

        public String getName() {
            return name;
        }

        public String getSn() {
            return sn;
        }

        public int getState() {
            return state;
        }

        public long getBindTime() {
            return bindTime;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public int getPushStatus() {
            return pushStatus;
        }

        public int getPushdate() {
            return pushdate;
        }

        public int getSex() {
            return sex;
        }

        public String getTimezone() {
            return timezone;
        }

        public long getBrith() {
            return brith;
        }

        public int getStature() {
            return stature;
        }

        public int getWeight() {
            return weight;
        }

        public int getConfigWifiType() {
            return configWifiType;
        }
    }

    public static class AccountBean {
        private String lastSn;

        public String getLastSn() {
            return lastSn;
        }
    }
}
