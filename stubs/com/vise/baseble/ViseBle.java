// Stand-in for the ViseBle library (not served): scan and connect by device name on Android's own BLE API; it keeps the one device connected last.
package com.vise.baseble;

import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.callback.scan.SingleFilterScanCallback;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

public class ViseBle {
    /**
     * How long a scan looks for its device, in milliseconds.
     */
    public static final int SCAN_TIMEOUT = 10000;
    private static ViseBle instance;
    private DeviceMirror mDeviceMirror;

    public static synchronized ViseBle getInstance() {
        if (instance == null) {
            instance = new ViseBle();
        }
        return instance;
    }

    public void startScan(SingleFilterScanCallback scanCallback) {
        scanCallback.startScan(SCAN_TIMEOUT);
    }

    /**
     * Scans for the device with this name, then connects to it.
     */
    public void connectByName(final String name, final IConnectCallback connectCallback) {
        startScan(new SingleFilterScanCallback(new IScanCallback() {
            @Override
            public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
                mDeviceMirror = new DeviceMirror(bluetoothLeDevice, connectCallback);
                mDeviceMirror.connect();
            }

            @Override
            public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
            }

            @Override
            public void onScanTimeout() {
                connectCallback.onConnectFailure(new BleException("no device named " + name));
            }
        }).setDeviceName(name));
    }

    public void disconnect() {
        if (mDeviceMirror != null) {
            mDeviceMirror.disconnect();
        }
    }

    /**
     * Disconnects and closes the connection, and forgets the device.
     */
    public void clear() {
        if (mDeviceMirror != null) {
            mDeviceMirror.close();
            mDeviceMirror = null;
        }
    }
}
