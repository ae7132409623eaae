/*
 * Reports a pager change, passing a date as an int array.
 */
package org.callalio.SlaapLekker.Interface;

/**
 * pager改变接口
 *
 */
public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
