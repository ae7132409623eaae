/*
 * Holds a nested response-style record in memory. A top-level object carries an int code, a
 * message string, a data part and an account part. The data part carries an int patientId and a
 * configuration object made of timing strings, delay ints and per-event int flags. Every class
 * here only stores and returns values through paired getters and setters, with no validation,
 * parsing or derived state. Callers build the tree themselves: they create each level with its
 * implicit no-argument constructor and attach it with the parent's setter, because no level
 * creates its own children.
 */
package org.callalio.SlaapLekker.DataInfo;

/**
 * Nothing is initialised explicitly, so a fresh instance has code 0 and a null message, data and
 * account until the setters run.
 */
public class PushDataModel {

    private int code;
    private String message;

    /**
     * Stays null until setData is called, so a caller reading getData().getConfig() needs both
     * levels set first or it gets a NullPointerException.
     */
    private DataBean data;

    /**
     * Independent of data: either part can be present without the other, since no method here
     * links or checks them.
     */
    private AccountBean account;

    /**
     * Returns whatever int was last set, or 0 if none was; no value is treated as success or
     * failure here.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    /**
     * Declared static, so it can be created without an enclosing PushDataModel and then attached
     * with setData.
     */
    public static class DataBean {
        /**
         * A primitive int, so an absent value and an explicit zero look the same to callers.
         */
        private int patientId;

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

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        /**
         * Each of the four event names online, goOnBed, leaveBed and getUp has a base int plus
         * Sms, Call and App variants, giving sixteen flag fields. Together with seven time-related
         * fields, telephone and oneKeyAlarm, that makes twenty-five in all. This class is distinct
         * from SetPushDataModel.ConfigBean even though the fields match, so moving settings
         * between the two needs a field-by-field copy.
         */
        public static class ConfigBean {
            /**
             * Times are kept as raw strings that nothing here parses, so any format that is set is
             * returned unchanged.
             */
            private String startTime;
            private String endTime;
            /**
             * Unlike getUpTime and goOnBedTime, this field and the two delay fields are ints, so a
             * value such as 15 is stored as a bare number with no unit attached here.
             */
            private int leaveBedTime;
            private String getUpTime;
            private int getUpDelayTime;
            private String goOnBedTime;
            private int goOnBedDelayTime;
            /**
             * None of the flag ints is range-checked; the setters accept any int, including
             * negative values.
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
             * Not tied to any flag: setting a Call flag does not require a telephone value, and
             * this field is null until set.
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
             * Accessor names add get or set in front of the field name, so the getUp field yields
             * getGetUp and getGetUpSms.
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

            /**
             * Returns the String field getUpTime; don't confuse it with getGetUpDelayTime, which
             * returns the int delay.
             */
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

    /**
     * Also static and independent of DataBean; it holds identity, chat, token and client fields
     * for one account, each set and read separately.
     */
    public static class AccountBean {
        private int id;
        private String account;
        private String chatAccount;
        private String chatAccountPass;
        private String accessToken;
        /**
         * The only long field in the file, so it can hold values beyond the int range that limits
         * the other numeric fields.
         */
        private long timeStamp;
        private int lastPatient;
        private String prientName;
        /**
         * Typed Object rather than String, so callers must check and cast whatever was stored
         * before using it.
         */
        private Object doctorChatAccount;
        private int doctorId;
        private int accountType;
        private String lastSn;
        private String clientVer;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        /**
         * lastPatient is a plain int with no link to DataBean.patientId; keeping the two
         * consistent is left to callers.
         */
        public int getLastPatient() {
            return lastPatient;
        }

        public void setLastPatient(int lastPatient) {
            this.lastPatient = lastPatient;
        }

        public String getChatAccount() {
            return chatAccount;
        }

        public void setChatAccount(String chatAccount) {
            this.chatAccount = chatAccount;
        }

        public String getChatAccountPass() {
            return chatAccountPass;
        }

        public void setChatAccountPass(String chatAccountPass) {
            this.chatAccountPass = chatAccountPass;
        }

        public String getPrientName() {
            return prientName;
        }

        public void setPrientName(String prientName) {
            this.prientName = prientName;
        }

        public Object getDoctorChatAccount() {
            return doctorChatAccount;
        }

        public void setDoctorChatAccount(Object doctorChatAccount) {
            this.doctorChatAccount = doctorChatAccount;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getLastSn() {
            return lastSn;
        }

        public void setLastSn(String lastSn) {
            this.lastSn = lastSn;
        }

        public String getClientVer() {
            return clientVer;
        }

        public void setClientVer(String clientVer) {
            this.clientVer = clientVer;
        }
    }
}
