package org.callalio.SlaapLekker.DataInfo;

/**
 * Reply to the pay status and share success requests. For the pay status, data tells whether the
 * free trial may still be claimed.
 */
public class GetOrderModel {

    private int code;
    private String message;
    private boolean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }
}
