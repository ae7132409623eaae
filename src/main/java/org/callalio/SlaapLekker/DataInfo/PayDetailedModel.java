package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * One page of the top-up and payment history.
 */
public class PayDetailedModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            /**
             * What happened; a text containing "支付" is a payment, anything else a credit.
             */
            private String msg;
            private String slc;
            private String date;

            public String getMsg() {
                return msg;
            }

            public String getSlc() {
                return slc;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
