/*
 * Shows device data as a list in a popup and records the user's choice. Tapping a row saves that
 * entry's name, patient id, index, wifi type and online flag in shared preferences, then sends a
 * broadcast. It then closes the popup and posts the new patient to the server. The constructor
 * builds the content view and list once. The show methods only position it: at the bottom of the
 * activity, under an anchor with right edges aligned, or anywhere relative to an anchor from the
 * two position codes. showBottom and showPopupWindow also dim the activity by setting its window
 * alpha to 0.7.
 */
package org.callalio.SlaapLekker.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.DataInfo.DeviceModel;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.RealTime.DevListAdapter;
import org.callalio.SlaapLekker.Utils.DensityUtil;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.json.JSONObject;

public class DevPopupWindow extends PopupWindow {
    /**
     * Holds the activity window's attributes as last written by showBottom or showPopupWindow,
     * with alpha lowered to 0.7.
     */
    WindowManager.LayoutParams params;
    /**
     * Vertical codes for showPopupWindow. Offsets start at the anchor's bottom edge, so BELOW and
     * any unknown value add nothing.
     */
    @IntDef({VerticalPosition.CENTER, VerticalPosition.ABOVE, VerticalPosition.BELOW, VerticalPosition.ALIGN_TOP,
            VerticalPosition.ALIGN_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalPosition {
        int CENTER = 0;
        int ABOVE = 1;
        int BELOW = 2;
        int ALIGN_TOP = 3;
        int ALIGN_BOTTOM = 4;
    }

    /**
     * Horizontal codes for showPopupWindow. Offsets start at the anchor's left edge, so ALIGN_LEFT
     * and any unknown value add nothing.
     */
    @IntDef({HorizontalPosition.CENTER, HorizontalPosition.LEFT, HorizontalPosition.RIGHT, HorizontalPosition.ALIGN_LEFT,
            HorizontalPosition.ALIGN_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalPosition {
        int CENTER = 0;
        int LEFT = 1;
        int RIGHT = 2;
        int ALIGN_LEFT = 3;
        int ALIGN_RIGHT = 4;
    }
    /**
     * 转换视图
     */
    private View mView;
    /**
     * 列表ListView
     */
    private ListView mLv;
    /**
     * 列表适配器
     */
    private DevListAdapter mDevListAdapter;


    /**
     * All setup, including the row click handling, happens here, so the device data is fixed for
     * the life of the instance.
     */
    public DevPopupWindow(Activity context, DeviceModel deviceModel) {
        this.init(context, deviceModel);
    }


    /**
     * 初始化操作
     *
     * @param context 上下文
     * @param deviceModel 设备数据
     */
    private void init(Activity context, DeviceModel deviceModel) {
        //获取转换视图
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popupwindow_devlist, null);
        //获取列表ListView
        mLv = mView.findViewById(R.id.lv_list);
        //实例化列表适配器,需注意要用弹出框的上下文
        if (mDevListAdapter == null) {
            // init runs only from the constructor, so the adapter is created here and bound to the
            // list with the given device data.
            mDevListAdapter = new DevListAdapter(context, deviceModel);
            //为列表ListView设置适配器
            mLv.setAdapter(mDevListAdapter);
        }
        else {
            mDevListAdapter.notifyDataSetChanged();
        }
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes deviceModel.getData() directly, so the adapter must list that
                // data one row per entry in the same order.
                SharedPreferencesUtils.setNickName(deviceModel.getData().get(position).getName(),context);
                // The patient id is stored as a string by joining it with an empty string.
                SharedPreferencesUtils.setPatientId(deviceModel.getData().get(position).getPatientId()+"",context);
                SharedPreferencesUtils.setIndex(position, context);
                SharedPreferencesUtils.setWifiType(deviceModel.getData().get(position).getConfigWifiType(),context);
                // The broadcast goes out after the name, patient id, index and wifi type are
                // written, so a receiver reading them sees the new selection.
                Intent intent = new Intent("com.nangch.broadcasereceiver.MYRECEIVER");
                context.sendBroadcast(intent);
                // A state of 0 stores "0" as the online flag; any other state stores "1".
                if (deviceModel.getData().get(position).getState() == 0) {
                    SharedPreferencesUtils.setOnline("0", context);
                } else {
                    SharedPreferencesUtils.setOnline("1", context);
                }
                mDevListAdapter.notifyDataSetChanged();
                // The popup closes before the request is sent. The local selection stays whether the
                // server call succeeds or fails; a failure is shown.
                dismiss();

                // The JSON body holds the stored userId and the row's patientId as a string, e.g.
                // patient id 12 becomes "12".
                Map<String,Object> map=new HashMap<>();
                map.put("userId", SharedPreferencesUtils.getUserId(context));
                map.put("patientId", "" + deviceModel.getData().get(position).getPatientId());
                // The stored token goes in the accessToken header. The proxy unwraps
                // ApiResult<String> into the string passed to onSuccess, which does nothing with
                // it.
                EasyHttp.post(AppConstants.CHANGEPAT)
                        .upJson(new JSONObject(map).toString())
                        .headers("accessToken", SharedPreferencesUtils.getToken(context))
                        .execute(new CallBackProxy<ApiResult<String>,String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtil.getInstance().showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String o) {

                    }
                }){});
            }
        });


//设置SelectPicPopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setContentView(mView);
//设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
//设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(DensityUtil.dip2px(context, 195));

        // Focusable together with outside-touchable lets the popup take key and touch input and
        // close when the user taps outside it.
        this.setFocusable(true);

//实例化一个ColorDrawable颜色为半透明
//设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x10000000));

    }


    //显示在屏幕底部并使背景变暗
    public void showBottom(Activity context) {
        // Anchors on the activity's content view, at the bottom centre with no offset.
        showAtLocation((View) context.getWindow().getDecorView().findViewById(android.R.id.content),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
//设置背景颜色变暗
        params = context.getWindow().getAttributes();
        // Dimming lowers the whole activity window's alpha after the popup is shown; the popup
        // sits in its own window.
        params.alpha = 0.7f;
        context.getWindow().setAttributes(params);
    }
    //显示在v下方（与v右边对齐）
    public void showRight(Activity context, View v) {
        // Measures with the popup's own width, as showPopupWindow does, so the measured width is
        // the 195dp set above.
        getContentView().measure(makeDropDownMeasureSpec(getWidth()), makeDropDownMeasureSpec(getHeight()));

        // Example: anchor 300px wide, content 585px wide gives offset -285, so the popup's right
        // edge lines up with the anchor's right edge.
        int offset = v.getWidth() - getContentView().getMeasuredWidth();
        this.showAsDropDown(v, offset, 0);

    }
    /**
     * paddingHoz and paddingVrt are pixel offsets added before the position codes. clipToScreen
     * chooses between a clipped drop-down from the anchor and an unclipped placement in window
     * coordinates.
     */
    public void showPopupWindow(Activity context, @NonNull View anchorView,
                                @VerticalPosition int verticalPos, @HorizontalPosition int horizontalPos,
                                int paddingHoz, int paddingVrt,
                                boolean clipToScreen) {
        this.setClippingEnabled(clipToScreen);
        // measure the content to get the popup's size
        View contentView = this.getContentView();
        // The 195dp width is measured EXACTLY. The WRAP_CONTENT height is measured UNSPECIFIED, so
        // popupHeight is the list's full height.
        contentView.measure(makeDropDownMeasureSpec(this.getWidth()), makeDropDownMeasureSpec(this.getHeight()));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();

        int offsetX = paddingHoz;
        int offsetY = paddingVrt;
        // A drop-down already counts offsets from the anchor's bottom-left, so only the absolute
        // case adds the anchor's window location and height.
        if (!clipToScreen) {
            // absolute position: start from the anchor's left-bottom corner in the window
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            offsetX += location[0];
            offsetY += location[1] + anchorView.getHeight();
        }

        // vertical position relative to the anchor's bottom
        switch (verticalPos) {
            case VerticalPosition.CENTER:
                // Example: anchor 100 tall, popup 300 tall gives offsetY -= 50 + 150. The popup's
                // top is then 200 above the anchor's bottom, so both centres share the same line.
                offsetY -= anchorView.getHeight() / 2 + popupHeight / 2;
                break;
            case VerticalPosition.ABOVE:
                // Moves up by the popup and anchor heights, so the popup's bottom meets the
                // anchor's top.
                offsetY -= popupHeight + anchorView.getHeight();
                break;
            case VerticalPosition.ALIGN_TOP:
                offsetY -= anchorView.getHeight();
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                offsetY -= popupHeight;
                break;
            case VerticalPosition.BELOW:
            default:
                break;
        }

        // horizontal position relative to the anchor's left side
        switch (horizontalPos) {
            case HorizontalPosition.CENTER:
                // Integer halves can leave the centring off by one pixel for odd sizes.
                offsetX += anchorView.getWidth() / 2 - popupWidth / 2;
                break;
            case HorizontalPosition.LEFT:
                offsetX -= popupWidth;
                break;
            case HorizontalPosition.RIGHT:
                offsetX += anchorView.getWidth();
                break;
            case HorizontalPosition.ALIGN_RIGHT:
                // Example: popup 585, anchor 300 gives offsetX -= 285, so the right edges align.
                offsetX -= popupWidth - anchorView.getWidth();
                break;
            case HorizontalPosition.ALIGN_LEFT:
            default:
                break;
        }

        if (clipToScreen) {
            // The compat call gives the gravity-taking showAsDropDown. NO_GRAVITY keeps the
            // offsets counted from the anchor's bottom-left.
            PopupWindowCompat.showAsDropDown(this, anchorView, offsetX, offsetY, Gravity.NO_GRAVITY);
        } else {
            // Here the anchor only supplies the window token, and the offsets are window
            // coordinates.
            this.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
        params = context.getWindow().getAttributes();
        params.alpha = 0.7f;
        context.getWindow().setAttributes(params);
    }

    /**
     * Turns a layout width or height into a measure spec. The size bits come from getSize; the
     * mode is UNSPECIFIED for WRAP_CONTENT and EXACTLY for any other value.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), getDropDownMeasureSpecMode(measureSpec));
    }

    private static int getDropDownMeasureSpecMode(int measureSpec) {
        return measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
    }
}
