// Stand-in for RxEasyHttp (not served): the reply type named in CallBackProxy's generics; callers read the whole body themselves.
package com.zhouyou.http.model;

public class ApiResult<T> {
}
