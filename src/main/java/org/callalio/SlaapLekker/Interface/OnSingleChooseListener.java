/*
 * Reports the single date chosen, together with the tapped view and its DateBean.
 */
package org.callalio.SlaapLekker.Interface;

import android.view.View;

import org.callalio.SlaapLekker.DataInfo.DateBean;

/**
 * 日期选择接口
 *
 */
public interface OnSingleChooseListener {
    void onSingleChoose(View v, DateBean date);
}
