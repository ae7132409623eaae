// Stand-in for the Weex SDK (not served): a page instance with its Android context, through which the host calls module methods by name.
package com.taobao.weex;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {
    private final Context mContext;
    private final Map<String, WXSDKEngine.DestroyableModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Calls the @JSMethod method of that name on the module registered as moduleName, creating the
     * module for this instance on its first call. The host calls it on the main thread.
     */
    public void callModuleMethod(String moduleName, String methodName, JSONObject options, JSCallback callback) throws Exception {
        WXSDKEngine.DestroyableModule module = mModules.get(moduleName);
        if (module == null) {
            module = WXSDKEngine.sModules.get(moduleName).newInstance();
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                method.invoke(module, options, callback);
                return;
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }
}
