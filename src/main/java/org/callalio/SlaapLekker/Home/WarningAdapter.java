/*
 * Feeds a day report's list of warning entries into a list view, one row per entry. getView reuses
 * a recycled row and its ViewHolder through the view tag. It then fills the row's title, message,
 * value, value color and a state icon, or hides the row's content when the title is null.
 * setDataBeanList swaps in the caller's list by reference and asks the view to redraw.
 */
package org.callalio.SlaapLekker.Home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.callalio.SlaapLekker.DataInfo.DayReportModel;
import org.callalio.SlaapLekker.R;

public class WarningAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This field holds the caller's list itself, so changes the caller makes to it show up at the
     * next redraw.
     */
    private List<DayReportModel.DataBean.WarningInfoBean.ListBean> dataBeanList;

    public WarningAdapter(Context context, List<DayReportModel.DataBean.WarningInfoBean.ListBean> list) {
        this.mContext = context;
        this.dataBeanList = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size is called on it directly.
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    public void setDataBeanList(List<DayReportModel.DataBean.WarningInfoBean.ListBean> list) {
        this.dataBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // Each item's id is just its position, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // The row is inflated against the parent with attachToRoot false, so its layout params
            // are resolved but the list still does the attaching.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_warning, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DayReportModel.DataBean.WarningInfoBean.ListBean listBean = (DayReportModel.DataBean.WarningInfoBean.ListBean) getItem(i);
        // A null title hides the row's content. Rows that have a title set it visible again, since
        // a recycled row may arrive hidden.
        if (listBean.getTitle() != null) {
            viewHolder.llItem.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(listBean.getTitle());
            viewHolder.tvMsg.setText(listBean.getMessage());
            viewHolder.tvValue.setText(listBean.getValue());
            // A color string parseColor rejects is caught, and the text takes the layout's black
            // instead of the color a recycled row had.
            try {
                viewHolder.tvValue.setTextColor(Color.parseColor(listBean.getColor()));
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.tvValue.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
            // State 1 shows the poor icon and state 0 the low icon. Every other value, for example
            // 2 or -1, shows the good icon.
            if (listBean.getState() == 1) {
                //差
                viewHolder.ivValue.setImageResource(R.mipmap.icon_poor);
            } else if (listBean.getState() == 0) {
                //不足
                viewHolder.ivValue.setImageResource(R.mipmap.icon_less);
            } else {
                //正常
                viewHolder.ivValue.setImageResource(R.mipmap.icon_good);
            }
        } else {
            viewHolder.llItem.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Holds one row's views. ButterKnife.bind fills them through the matching generated binding
     * class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.iv_value)
        ImageView ivValue;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
