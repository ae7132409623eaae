package org.callalio.SlaapLekker.DataInfo;

/**
 * Reply to the share link request: the link to share and the reward text shown beside it.
 */
public class ShareModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shareUrl;
        private String slb;

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSlb() {
            return slb;
        }
    }
}
