// Stand-in for RxEasyHttp (not served): a request's headers and its execution; the reply body reaches the callback on the main thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    private final String url;
    private final Request.Builder builder = new Request.Builder();
    /** null sends a GET. */
    protected RequestBody body;

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        builder.header(key, value);
        return (R) this;
    }

    public void execute(CallBack<String> callBack) {
        execute(new CallBackProxy<ApiResult<String>, String>(callBack) {
        });
    }

    /** onStart here; then onSuccess(whole body) and onCompleted, or onError on a transport failure or a non-2xx reply. */
    public void execute(CallBackProxy<? extends ApiResult<String>, String> proxy) {
        final CallBack<String> callBack = proxy.getCallBack();
        final Handler handler = new Handler(Looper.getMainLooper());
        callBack.onStart();
        // '[' and ']' (SETREADED's "[12, 15]") go percent-encoded: the stand-in server's HTTP parser refuses them raw.
        Request request = builder.url(EasyHttp.getBaseUrl() + url.replace("[", "%5B").replace("]", "%5D")).method(body == null ? "GET" : "POST", body).build();
        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callBack.onError(new ApiException(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    String result = r.body().string();
                    handler.post(() -> {
                        callBack.onSuccess(result);
                        callBack.onCompleted();
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
