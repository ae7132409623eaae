package org.callalio.SlaapLekker.DataInfo;

/**
 * Reply to the device check. data is null for a device without a stored patient record.
 */
public class CheckDevModel {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isonline;
        private String name;
        /**
         * 1 male, 2 female.
         */
        private int sex;
        /**
         * Birth date in epoch milliseconds (the key is spelled this way).
         */
        private long brith;
        private int stature;
        private int weight;
        private String timezone;
        /**
         * 0 ESPTouch/AirKiss, 1 Bluetooth.
         */
        private int configWifiType;

        public boolean isIsonline() {
            return isonline;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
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

        public String getTimezone() {
            return timezone;
        }

        public int getConfigWifiType() {
            return configWifiType;
        }
    }
}
