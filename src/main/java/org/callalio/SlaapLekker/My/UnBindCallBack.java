/*
 * Handles the unbind reply for one row by parsing the response with the adapter's Gson into
 * UnBindModel. Code 0 counts as success; any other code shows a failure toast. On success the
 * entry at the stored position is removed from the shared list, the stored patient id, nickname
 * and index are reset, and the adapter redraws.
 */
package org.callalio.SlaapLekker.My;

import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.callalio.SlaapLekker.DataInfo.UnBindModel;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;

class UnBindCallBack extends SimpleCallBack<String> {
    final DevAdapter adapter;
    final int position;

    UnBindCallBack(DevAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {
        UnBindModel unBindModel = adapter.gson.fromJson(response,UnBindModel.class);
        if(unBindModel.getCode() == 0){
            ToastUtil.getInstance().showToast(adapter.mContext,"解绑成功");
           adapter.dataBeanList.remove(position);
            // The no-data flag is set to false only when the last device has been removed.
            if(adapter.dataBeanList.size()==0){
                SharedPreferencesUtils.setNoData(false,adapter.mContext);
            }
            SharedPreferencesUtils.setPatientId(null,adapter.mContext);
            SharedPreferencesUtils.setNickName(null,adapter.mContext);
            SharedPreferencesUtils.setIndex(0,adapter.mContext);
            adapter.notifyDataSetChanged();
        }else {
            ToastUtil.getInstance().showToast(adapter.mContext,"解绑失败");
        }
    }

    @Override
    public void onError(ApiException e) {
        // Network and server errors show the exception's message.
        ToastUtil.getInstance().showToast(adapter.mContext, e.getMessage());
    }
}
