/*
 * Holds one page of the message list. data.list has the page's entries, data.lastPage is an int
 * page marker, and account.lastSn is kept as text. Each ListBean mixes server fields with two
 * screen-side flags. setState, setCheck and setShow are the only setters, so the list screen can
 * mark an entry read, ticked or with its tick box shown in place, without fetching the page again.
 */
package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * One page of the message list. message carries the unread count as digits.
 */
public class MsgModel {

    private int code;
    /**
     * Reading the unread count means parsing this text; Integer.parseInt throws
     * NumberFormatException if it is not all digits.
     */
    private String message;
    private DataBean data;
    private AccountBean account;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public AccountBean getAccount() {
        return account;
    }

    public static class DataBean {
        private List<ListBean> list;
        private int lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getLastPage() {
            return lastPage;
        }

        public static class ListBean {
            private int id;
            /**
             * 0 unread, 1 read.
             */
            private int state;
            /**
             * 2 alert, anything else a plain message.
             */
            private int type;
            /**
             * 1/6/7 day/week/month report, 2 Wi-Fi configuration, 3 AHI, 4 AF.
             */
            private int subType;
            private int patientId;
            /**
             * Epoch milliseconds of the report day.
             */
            private long reportTime;
            private long createTime;
            private String content;
            private String name;
            /**
             * check and show are kept by the list screen (ticked, tick box shown); the server
             * does not send them.
             */
            private boolean check;
            /**
             * Both flags start false, because the reply has no such keys and boolean fields
             * default to false, so a new page shows every entry unticked and with no tick box.
             */
            private boolean show;

            public int getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            /**
             * The only setter among the server fields, so the screen can flip an entry from 0 to 1
             * (read) locally after opening it.
             */
            public void setState(int state) {
                this.state = state;
            }

            public int getType() {
                return type;
            }

            public int getSubType() {
                return subType;
            }

            public int getPatientId() {
                return patientId;
            }

            public long getReportTime() {
                return reportTime;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }

    public static class AccountBean {
        private String lastSn;

        public String getLastSn() {
            return lastSn;
        }
    }
}
