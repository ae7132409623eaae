package org.callalio.SlaapLekker.DataInfo;

/**
 * Reply to the balance request. data is the coin count.
 */
public class BalanceModel {

    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
