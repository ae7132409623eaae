// Stand-in for RxEasyHttp (not served): a POST request; its body is the JSON given to upJson, else empty.
package com.zhouyou.http.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public PostRequest(String url) {
        super(url);
        body = RequestBody.create(JSON, "");
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }
}
