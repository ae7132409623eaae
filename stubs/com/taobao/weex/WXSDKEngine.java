// Stand-in for the Weex SDK (not served): module registration and the module base class.
package com.taobao.weex;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    static final Map<String, Class<? extends DestroyableModule>> sModules = new HashMap<>();

    /** Makes the module class known to every instance under the name the script calls it by. */
    public static void registerModule(String moduleName, Class<? extends DestroyableModule> moduleClass) {
        sModules.put(moduleName, moduleClass);
    }

    public abstract static class DestroyableModule {
        /** The instance that created the module; set before any method is called. */
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
