package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * Reply to binding a device, editing a patient and binding another phone. When a phone bind is
 * refused (code 1), data lists the phones already bound to the device.
 */
public class BindDevModel {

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
        private List<String> phoneList;

        public List<String> getPhoneList() {
            return phoneList;
        }
    }
}
