package org.callalio.SlaapLekker.Interface;

/**
 * Callback that receives a single string payload when a click is reported.
 */
public interface OnClickListener {
    void onClick(String data);
}
