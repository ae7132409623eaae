package com.example.uniplugin_alert;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Android side of a Weex host, run under Robolectric: it registers the plug-in under a name,
 * creates it for a page with the app's context, calls one of its methods by name with a JSON
 * object and prints what comes back through the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHostExample {
    @Test
    public void run() throws Exception {
        WXSDKEngine.registerModule("boboAlert", BoboAlertWXModule.class);
        WXSDKInstance instance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        instance.callModuleMethod("boboAlert", "getWifiName", new JSONObject(), new JSCallback() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("boboAlert.getWifiName -> " + data);
            }
        });
    }
}
