/*
 * Supplies one row per mid-section item of a day report to a list view. Each row is just the
 * inflated item_normal layout, with no per-item data. The list passed in only sets the row count
 * and what getItem returns; setDataBeanList swaps the list and refreshes the view.
 */
package org.callalio.SlaapLekker.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import org.callalio.SlaapLekker.DataInfo.DayReportModel;
import org.callalio.SlaapLekker.R;

public class NormalAdapter extends BaseAdapter {
    private List<DayReportModel.DataBean.SleepInfoBean.MidBean> normalInformationListBeans;
    private Context mContext;

    public NormalAdapter(Context context, List<DayReportModel.DataBean.SleepInfoBean.MidBean> normalInformationListBeans){

        this.mContext = context;

        this.normalInformationListBeans = normalInformationListBeans;
    }


    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return normalInformationListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return normalInformationListBeans.get(i);
    }


    public void setDataBeanList(List<DayReportModel.DataBean.SleepInfoBean.MidBean> dateBeanList) {
        this.normalInformationListBeans = dateBeanList;
        notifyDataSetChanged();
    }

    static class ViewHolder {
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied. Recycled views are returned unchanged.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_normal, null);

        }

        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


}
