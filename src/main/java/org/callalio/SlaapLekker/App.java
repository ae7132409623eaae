package org.callalio.SlaapLekker;

import android.app.Application;

import com.zhouyou.http.EasyHttp;

/**
 * Points every EasyHttp request at AppConstants.BaseUrl; the screens give only paths.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        EasyHttp.getInstance().setBaseUrl(AppConstants.BaseUrl);
    }
}
