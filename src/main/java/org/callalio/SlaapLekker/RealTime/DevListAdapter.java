/*
 * Reads its rows straight from the DeviceModel passed in and keeps no copy, so changes to that
 * model's list appear after notifyDataSetChanged. Every bind works out the selected state again,
 * so a recycled row never keeps a stale highlight.
 */
package org.callalio.SlaapLekker.RealTime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.callalio.SlaapLekker.DataInfo.DeviceModel;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;

/**
 * 切换患者弹框的列表: one row per entry of the model's data, in order; the current patient's row is selected.
 */
public class DevListAdapter extends BaseAdapter {
    private Context mContext;
    private DeviceModel mDeviceModel;

    public DevListAdapter(Context context, DeviceModel deviceModel) {
        this.mContext = context;
        this.mDeviceModel = deviceModel;
    }

    @Override
    public int getCount() {
        // The model and its data list must be non-null, and this is the first place the list is
        // read.
        return mDeviceModel.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return mDeviceModel.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_devlist, parent, false);
        }
        DeviceModel.DataBean dataBean = mDeviceModel.getData().get(position);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(dataBean.getName());
        // The int patientId becomes text because the stored id is compared as a String. For
        // patientId 12 the row is selected only if the stored value is exactly "12".
        tvName.setSelected((dataBean.getPatientId() + "").equals(SharedPreferencesUtils.getPatientId(mContext)));
        return view;
    }
}
