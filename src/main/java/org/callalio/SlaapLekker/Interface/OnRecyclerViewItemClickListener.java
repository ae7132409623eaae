/*
 * Reports an item click, giving its position and a string payload.
 */
package org.callalio.SlaapLekker.Interface;

public interface OnRecyclerViewItemClickListener {

    //点击事件
    void onItemClick(int position, String data);


}
