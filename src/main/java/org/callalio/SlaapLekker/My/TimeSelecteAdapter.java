/*
 * Shows each duration text in a row. It marks the row equal to the time given at construction and
 * hides the divider under the last row. A tap on a row goes to the listener that was set, with the
 * row's position and text.
 */
package org.callalio.SlaapLekker.My;

import android.content.Context;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import org.callalio.SlaapLekker.Interface.OnRecyclerViewItemClickListener;
import org.callalio.SlaapLekker.R;

public class TimeSelecteAdapter extends HelperRecyclerViewAdapter<String> {

    /**
     * Compared with equals against each row; a null or unmatched value leaves every row unchecked.
     */
    private String time;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public TimeSelecteAdapter(Context context,String time) {
        super(context, R.layout.item_time_selecte);
        this.time=time;
    }

    /**
     * The listener is read at click time, so setting it after setListAll still works; until then,
     * taps do nothing.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, String item) {
        if(item.equals(time)){
            viewHolder.setVisible(R.id.iv_check,true);
        }else{
            viewHolder.setVisible(R.id.iv_check,false);
        }
        viewHolder.setText(R.id.tv_text, item);
        // 最后一项不显示分割线
        if(position == mList.size()-1){
            viewHolder.setVisible(R.id.view_line,false);
        }else{
            viewHolder.setVisible(R.id.view_line,true);
        }
    }

    @Override
    protected void setListener(HelperRecyclerViewHolder viewHolder, int position, String item) {
        // Each row's listener keeps the position and text from when it was bound and passes them
        // on when the row is tapped.
        viewHolder.getItemView().setOnClickListener(v -> {
            if (null != onRecyclerViewItemClickListener) {
                onRecyclerViewItemClickListener.onItemClick(position, item);
            }
        });
    }
}
