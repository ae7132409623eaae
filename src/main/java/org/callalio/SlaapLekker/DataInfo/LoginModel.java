/*
 * Carries the parsed login reply through getters only. code and message give the outcome, account
 * holds the user's id, account text and token, and data holds the patients as id and name pairs.
 */
package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * Reply to the login: the account with its token and the user's patients (empty when no device
 * is bound yet).
 */
public class LoginModel {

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

        public int getPatientId() {
            return patientId;
        }

        public String getName() {
            return name;
        }
    }

    public static class AccountBean {
        private int id;
        private String account;
        private String accessToken;

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        /**
         * The screens shown send a stored token as the accessToken header on requests made for the
         * signed-in user, such as CHANGETEL and COMPRO.
         */
        public String getAccessToken() {
            return accessToken;
        }
    }
}
