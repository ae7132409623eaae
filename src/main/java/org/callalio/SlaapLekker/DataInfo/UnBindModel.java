package org.callalio.SlaapLekker.DataInfo;

/**
 * Reply to the unbind request.
 */
public class UnBindModel {

    private int code;

    public int getCode() {
        return code;
    }
}
