/*
 * Reports a date cell's view, its DateBean, and whether that date is now checked.
 */
package org.callalio.SlaapLekker.Interface;

import android.view.View;

import org.callalio.SlaapLekker.DataInfo.DateBean;

/**
 * 日期选择接口
 *
 */
public interface OnMultiChooseListener {
    void onMultiChoose(View v, DateBean date, boolean checked);
}
