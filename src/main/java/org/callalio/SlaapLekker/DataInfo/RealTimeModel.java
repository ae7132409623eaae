package org.callalio.SlaapLekker.DataInfo;

/**
 * One live reading pushed over the WebSocket.
 */
public class RealTimeModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String breathe;
        private String heart;
        /**
         * "127" means no valid reading.
         */
        private String spo2;
        /**
         * 0 in bed, 1 out of bed (text says why), 2 offline.
         */
        private int status;
        /**
         * false while the body moves.
         */
        private boolean goodData;
        private String text;

        public String getBreathe() {
            return breathe;
        }

        public String getHeart() {
            return heart;
        }

        public String getSpo2() {
            return spo2;
        }

        public int getStatus() {
            return status;
        }

        public boolean isGoodData() {
            return goodData;
        }

        public String getText() {
            return text;
        }
    }
}
