/*
 * Fills a list of device rows and wires each row's buttons; every row shows the device's name,
 * serial, bind date, online state, type badge and warning-service status. getView recycles row
 * views through a ViewHolder kept in the view's tag, and on every call it rebinds all labels and
 * click handlers for the current element. The more-button opens a popup whose choices open other
 * screens or start an unbind request. All handlers write their arguments into one shared Bundle
 * before opening a screen. Unbinding posts to the server and passes the reply to UnBindCallBack,
 * which edits dataBeanList directly and refreshes the adapter.
 */
package org.callalio.SlaapLekker.My;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.DeviceModel;
import org.callalio.SlaapLekker.DevBind.CreatRecordActivity;
import org.callalio.SlaapLekker.DevBind.WifiConfigTwoActivity;
import org.callalio.SlaapLekker.Interface.OnClickListener;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.DateFormatUtils;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.View.CustomPopupWindow;
import org.callalio.SlaapLekker.View.UnBindDialog;
import org.json.JSONObject;

public class DevAdapter extends BaseAdapter {
    /**
     * Package-visible, like dataBeanList and gson, so UnBindCallBack can read it; it must be a
     * BaseActivity because getView and setAlpha cast it to one.
     */
    Context mContext;
    /**
     * Held by reference; UnBindCallBack removes from it, so it must be mutable, and it must be
     * non-null before getCount runs.
     */
    List<DeviceModel.DataBean> dataBeanList;
    Gson gson;
    /**
     * Created once and reused by every click handler of every row; each handler puts its own keys
     * before opening a screen.
     */
    private Bundle mBundle;
    /**
     * Optional; it receives the row's patient id when the not-opened warning area is tapped, and
     * that tap does nothing while it is null.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Swaps in the new list without copying it and redraws the rows.
     */
    public void setDataBeanList(List<DeviceModel.DataBean> list) {
        this.dataBeanList = list;
        notifyDataSetChanged();
    }

    public DevAdapter(Context context,  List<DeviceModel.DataBean> dataBeanList, Gson gson) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
        this.gson = gson;
        mBundle = new Bundle();
    }

    @Override
    public int getCount() {
        return  dataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return  dataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift when entries are removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled row, so one is inflated and its ViewHolder is
        // stored in the tag; otherwise the holder stored there is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dev, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final DeviceModel.DataBean element = (DeviceModel.DataBean) getItem(position);
        // State 0 shows the offline label, unselects the indicator and shows the Wi-Fi button; any
        // other value counts as online and hides that button while keeping its space.
        if(element.getState()==0){
            holder.tvOnline.setText("离线");
            holder.ivOnline.setSelected(false);
            holder.tvWifi.setVisibility(View.VISIBLE);
        }else {
            holder.tvOnline.setText("在线");
            holder.ivOnline.setSelected(true);
            holder.tvWifi.setVisibility(View.INVISIBLE);
        }
        // The serial and the bind time get fixed label prefixes, and the bind time is formatted
        // with the pattern yyyy-MM-dd.
        holder.tvDevname.setText(element.getName());
        holder.tvDevicenum.setText("设备号: "+element.getSn());
        holder.tvBindtime.setText("绑定时间:  "+ DateFormatUtils.longToStr(element.getBindTime(),"yyyy-MM-dd"));
        // Types 0 and 1 each set the badge text, the badge background and two row backgrounds.
        switch (element.getDeviceType()){
            case 0://vip型
                holder.tvVip.setText("康养型");
                holder.tvVip.setBackgroundResource(R.drawable.vip_bg);
                holder.rlVip.setBackgroundResource(R.mipmap.bg_vip);
                holder.rlbgBottom.setBackgroundResource(R.drawable.vip_bottom_bg);
                break;
            case 1://普通型
                holder.tvVip.setText("关爱型");
                holder.tvVip.setBackgroundResource(R.drawable.normal_bg);
                holder.rlVip.setBackgroundResource(R.mipmap.bg_normal);
                holder.rlbgBottom.setBackgroundResource(R.drawable.normal_bottom_bg);
                break;
        }

        switch (element.getPushStatus()){
            case 0://没有开通紧急预警服务
                holder.rlWarningNotOpen.setVisibility(View.VISIBLE);
                holder.rlWarningOpen.setVisibility(View.GONE);
                break;
            case 1://已开通服务
                holder.rlWarningNotOpen.setVisibility(View.GONE);
                holder.rlWarningOpen.setVisibility(View.VISIBLE);
                // The pushdate value is appended as a day count, so a value of 12 makes the text
                // end with 12天.
                holder.tvSafeTime.setText("“紧急预警服务”已守护您的亲人"+element.getPushdate()+"天");
                break;
        }
        // Handlers are set again on each bind, so a recycled view acts on the element and position
        // it shows now, not on the row it showed before.
        holder.ivMore.setOnClickListener(v ->{
               // A new popup is built for each tap, and each choice dismisses it.
               CustomPopupWindow customPopupWindow = new CustomPopupWindow(mContext);
               customPopupWindow.setOnSetClickListener(()->{
                mBundle.putInt("sex",element.getSex());
                mBundle.putInt("index",0);
                mBundle.putString("name",element.getName());
                mBundle.putString("timezone",element.getTimezone());
                mBundle.putString("brithday", DateFormatUtils.longToStr(element.getBrith(),"yyyy-MM-dd"));
                // Numbers are put as strings by concatenation, so a patient id of 42 becomes "42".
                mBundle.putString("patientId",""+element.getPatientId());
                mBundle.putString("stature",""+element.getStature());
                mBundle.putString("weight",""+element.getWeight());
                   ((BaseActivity) mContext).OpenActivity(mContext, CreatRecordActivity.class, mBundle);
            customPopupWindow.dismiss();
        });
        customPopupWindow.setOnWifiClickListener(()->{
            mBundle.putString("sn",element.getSn());
            mBundle.putBoolean("isShow", false);
            mBundle.putBoolean("isShowSkip", false);
            mBundle.putString("isGoMyPage","3");
            // Uses the same keys as the row's own Wi-Fi button below, so both paths open
            // WifiConfigTwoActivity with the same arguments.
            mBundle.putInt("wifiType",element.getConfigWifiType());
            ((BaseActivity) mContext).OpenActivity(mContext, WifiConfigTwoActivity.class, mBundle);
            customPopupWindow.dismiss();
        });
        customPopupWindow.setOnUnBindClickListener(()->{
            // The popup closes before the confirm dialog appears.
            customPopupWindow.dismiss();
            UnBindDialog unBindDialog = new UnBindDialog(mContext, R.style.MyDialog);
            // Only the dialog's yes action sends the request; this inside these lambdas is the
            // adapter, which the callback needs to reach the list and the context.
            unBindDialog.setYesOnclickListener(() -> {
                // The JSON body carries the stored userId and the row's patientId, and the stored
                // token goes in the accessToken header; position ties the reply to this row.
                Map<String, String> params = new HashMap<>();
                params.put("userId", SharedPreferencesUtils.getUserId(mContext));
                params.put("patientId", ""+element.getPatientId());
                EasyHttp.post(AppConstants.UNBIND)
                        .upJson(new JSONObject(params).toString())
                        .headers("accessToken", SharedPreferencesUtils.getToken(mContext))
                        .execute(new UnBindProxy(this, new UnBindCallBack(this,position)));
            });
            unBindDialog.show();
        });
        customPopupWindow.setOnPhoneBindClickListener(()->{
            mBundle.putString("sn",element.getSn());
            mBundle.putString("patientId",""+element.getPatientId());
            ((BaseActivity) mContext).OpenActivity(mContext, PhoneBindActivity.class, mBundle);
            customPopupWindow.dismiss();
        });
        customPopupWindow.showPopupWindow((BaseActivity) mContext, holder.ivMore, CustomPopupWindow.VerticalPosition.BELOW, CustomPopupWindow.HorizontalPosition.ALIGN_RIGHT, 0, 0, false);
            // Dismissing the popup sets the window alpha back to 1.
            customPopupWindow.setOnDismissListener(()->setAlpha(1f));
        });
        holder.tvWifi.setOnClickListener(v -> {
            mBundle.putString("sn",element.getSn());
            mBundle.putBoolean("isShow", false);
            mBundle.putBoolean("isShowSkip", false);
            mBundle.putString("isGoMyPage","3");
            mBundle.putInt("wifiType",element.getConfigWifiType());
            ((BaseActivity) mContext).OpenActivity(mContext, WifiConfigTwoActivity.class, mBundle);
        });
        holder.llWarningSet.setOnClickListener(v -> {
            mBundle.putString("patientId",""+element.getPatientId());
            ((BaseActivity) mContext).OpenActivity(mContext, WarningTipActivity.class, mBundle);
        });
        // Passes the patient id to the outside listener instead of opening a screen here.
        holder.rlWarningNotOpen.setOnClickListener(v -> {
            if(onClickListener!=null){
                onClickListener.onClick(""+element.getPatientId());
            }
        });
        return view;
    }

    /**
     * The fields are package-visible because the binding class assigns them directly;
     * ButterKnife.bind fills them from the fourteen ids in item_dev.
     */
    static class ViewHolder {
        @BindView(R.id.tv_vip)
        TextView tvVip;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_devname)
        TextView tvDevname;
        @BindView(R.id.iv_online)
        ImageView ivOnline;
        @BindView(R.id.tv_online)
        TextView tvOnline;
        @BindView(R.id.tv_devicenum)
        TextView tvDevicenum;
        @BindView(R.id.tv_bindtime)
        TextView tvBindtime;
        @BindView(R.id.rl_vip)
        RelativeLayout rlVip;
        @BindView(R.id.rl_bg_bottom)
        RelativeLayout rlbgBottom;
        @BindView(R.id.tv_wifi)
        TextView tvWifi;
        @BindView(R.id.rl_warning_not_open)
        RelativeLayout rlWarningNotOpen;
        @BindView(R.id.tv_safe_time)
        TextView tvSafeTime;
        @BindView(R.id.ll_warning_set)
        LinearLayout llWarningSet;
        @BindView(R.id.rl_warning_open)
        RelativeLayout rlWarningOpen;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private WindowManager.LayoutParams params;
    /**
     * Reads the activity window's attributes, changes only alpha, adds FLAG_DIM_BEHIND and writes
     * the attributes back; the change takes effect only through that write-back.
     */
    private void setAlpha(float bgAlpha) {
        params = ((BaseActivity) mContext).getWindow().getAttributes();
        params.alpha = bgAlpha;
        ((BaseActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((BaseActivity) mContext).getWindow().setAttributes(params);

    }


}
