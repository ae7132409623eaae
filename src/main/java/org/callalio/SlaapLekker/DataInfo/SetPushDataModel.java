/*
 * Holds a patient id together with one configuration object of timing strings, delay ints and
 * per-event int flags. It has the same field layout as PushDataModel.DataBean, but its nested
 * ConfigBean is a separate class. An instance therefore cannot be assigned to or from that type,
 * and values must be copied field by field. Callers create it with the implicit no-argument
 * constructor, set patientId and attach a ConfigBean through setConfig; the class does no
 * validation or conversion.
 */
package org.callalio.SlaapLekker.DataInfo;

public class SetPushDataModel {

    /**
     * Defaults to 0 when never set, which callers cannot tell apart from an explicit zero.
     */
    private int patientId;

    /**
     * Null until setConfig runs, so getConfig() may return null for a freshly created instance.
     */
    private ConfigBean config;

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * Stores the reference passed in, so later changes made through that ConfigBean are also
     * visible through getConfig.
     */
    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Twenty-five fields: four time strings, three int time or delay values, and sixteen flags
     * formed from online, goOnBed, leaveBed and getUp, each with base, Sms, Call and App variants.
     * Telephone and oneKeyAlarm complete the set.
     */
    public static class ConfigBean {
        /**
         * Kept as strings without parsing, so any text is accepted and returned unchanged.
         */
        private String startTime;
        private String endTime;
        private int leaveBedTime;
        private String getUpTime;
        /**
         * The delay fields and leaveBedTime are ints while the event times are strings, so passing
         * an int to setGetUpTime during a copy will not compile, which catches some swapped
         * fields.
         */
        private int getUpDelayTime;
        private String goOnBedTime;
        private int goOnBedDelayTime;
        /**
         * Flag setters accept any int without range checks, and an unset flag reads as 0.
         */
        private int online;
        private int onlineSms;
        private int onlineCall;
        private int onlineApp;
        private int goOnBed;
        private int goOnBedSms;
        private int goOnBedCall;
        private int goOnBedApp;
        private int leaveBed;
        private int leaveBedSms;
        private int leaveBedCall;
        private int leaveBedApp;
        private int getUp;
        private int getUpSms;
        private int getUpCall;
        private int getUpApp;
        /**
         * The only String field after the time fields; it is null until set, unlike the int
         * fields, which default to 0.
         */
        private String telephone;
        private int oneKeyAlarm;

        public int getOneKeyAlarm() {
            return oneKeyAlarm;
        }

        public void setOneKeyAlarm(int oneKeyAlarm) {
            this.oneKeyAlarm = oneKeyAlarm;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getLeaveBedSms() {
            return leaveBedSms;
        }

        public void setLeaveBedSms(int leaveBedSms) {
            this.leaveBedSms = leaveBedSms;
        }

        public int getLeaveBedCall() {
            return leaveBedCall;
        }

        public void setLeaveBedCall(int leaveBedCall) {
            this.leaveBedCall = leaveBedCall;
        }

        public int getLeaveBedApp() {
            return leaveBedApp;
        }

        public void setLeaveBedApp(int leaveBedApp) {
            this.leaveBedApp = leaveBedApp;
        }

        public int getLeaveBed() {
            return leaveBed;
        }

        public void setLeaveBed(int leaveBed) {
            this.leaveBed = leaveBed;
        }

        public int getOnlineSms() {
            return onlineSms;
        }

        public void setOnlineSms(int onlineSms) {
            this.onlineSms = onlineSms;
        }

        public int getOnlineCall() {
            return onlineCall;
        }

        public void setOnlineCall(int onlineCall) {
            this.onlineCall = onlineCall;
        }

        public int getOnlineApp() {
            return onlineApp;
        }

        public void setOnlineApp(int onlineApp) {
            this.onlineApp = onlineApp;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        /**
         * Getter names add get in front of the field name, so the getUp fields surface as
         * getGetUp, getGetUpSms and similar.
         */
        public int getGetUpSms() {
            return getUpSms;
        }

        public void setGetUpSms(int getUpSms) {
            this.getUpSms = getUpSms;
        }

        public int getGetUpCall() {
            return getUpCall;
        }

        public void setGetUpCall(int getUpCall) {
            this.getUpCall = getUpCall;
        }

        public int getGetUpApp() {
            return getUpApp;
        }

        public void setGetUpApp(int getUpApp) {
            this.getUpApp = getUpApp;
        }

        public int getGetUp() {
            return getUp;
        }

        public void setGetUp(int getUp) {
            this.getUp = getUp;
        }

        public int getGoOnBedCall() {
            return goOnBedCall;
        }

        public void setGoOnBedCall(int goOnBedCall) {
            this.goOnBedCall = goOnBedCall;
        }

        public int getGoOnBedSms() {
            return goOnBedSms;
        }

        public void setGoOnBedSms(int goOnBedSms) {
            this.goOnBedSms = goOnBedSms;
        }

        public int getGoOnBedApp() {
            return goOnBedApp;
        }

        public void setGoOnBedApp(int goOnBedApp) {
            this.goOnBedApp = goOnBedApp;
        }

        public int getGoOnBed() {
            return goOnBed;
        }

        public void setGoOnBed(int goOnBed) {
            this.goOnBed = goOnBed;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getLeaveBedTime() {
            return leaveBedTime;
        }

        public void setLeaveBedTime(int leaveBedTime) {
            this.leaveBedTime = leaveBedTime;
        }

        public String getGetUpTime() {
            return getUpTime;
        }

        public void setGetUpTime(String getUpTime) {
            this.getUpTime = getUpTime;
        }

        public int getGetUpDelayTime() {
            return getUpDelayTime;
        }

        public void setGetUpDelayTime(int getUpDelayTime) {
            this.getUpDelayTime = getUpDelayTime;
        }

        public String getGoOnBedTime() {
            return goOnBedTime;
        }

        public void setGoOnBedTime(String goOnBedTime) {
            this.goOnBedTime = goOnBedTime;
        }

        public int getGoOnBedDelayTime() {
            return goOnBedDelayTime;
        }

        public void setGoOnBedDelayTime(int goOnBedDelayTime) {
            this.goOnBedDelayTime = goOnBedDelayTime;
        }
    }
}
