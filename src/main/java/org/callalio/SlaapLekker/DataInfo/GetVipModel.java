package org.callalio.SlaapLekker.DataInfo;

/**
 * One VIP offer as listed by GetVipAdapter: price, former price, title (its "季卡" or "年卡" picks
 * the unit) and the period text.
 */
public class GetVipModel {

    public static class DataBean {
        private String money;
        private String title;
        private String beforMoney;
        private String time;

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public String getBeforMoney() {
            return beforMoney;
        }

        public String getTime() {
            return time;
        }
    }
}
