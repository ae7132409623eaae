package org.callalio.SlaapLekker.Interface;

/**
 * Callback that hands a received message string to its implementer.
 */
public interface ReceiverCallBack {
    void getMsg(String msg);
}
