// Stand-in for RxEasyHttp (not served): a failed request (transport failure or non-2xx reply), given to onError.
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    public ApiException(Throwable cause) {
        super(cause);
    }
}
