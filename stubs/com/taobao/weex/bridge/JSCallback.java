// Stand-in for the Weex SDK (not served): the script's callback, given by the host.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Hands data to the script and keeps the callback usable for later calls. */
    void invokeAndKeepAlive(Object data);
}
