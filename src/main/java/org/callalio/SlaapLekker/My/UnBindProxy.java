/*
 * Wraps an UnBindCallBack for EasyHttp's execute as a proxy typed from ApiResult<String> to
 * String; it also keeps the adapter.
 */
package org.callalio.SlaapLekker.My;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.model.ApiResult;

class UnBindProxy extends CallBackProxy<ApiResult<String>, String> {
    final DevAdapter adapter;

    UnBindProxy(DevAdapter devAdapter,CallBack<String> callBack) {
        super(callBack);
        this.adapter = devAdapter;
    }


}
