// Stand-in for the ViseBle library (not served): the outcome of a connection to a device.
package com.vise.baseble.callback;

import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;

public interface IConnectCallback {
    void onConnectSuccess(DeviceMirror deviceMirror);

    void onConnectFailure(BleException exception);

    void onDisconnect(boolean isActive);
}
