// Stand-in for the ViseBle library (not served): a BLE scan that stops at the first device with the given name.
package com.vise.baseble.callback.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

/**
 * Scans with the default adapter's BluetoothLeScanner. The first result whose device name equals
 * the set name (ignoring case) stops the scan and is reported by onDeviceFound, then onScanFinish.
 * With no such device before the timeout the scan stops and onScanTimeout is called.
 */
public class SingleFilterScanCallback extends ScanCallback {
    private final IScanCallback mScanCallback;
    private final BluetoothLeDeviceStore mDeviceStore = new BluetoothLeDeviceStore();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mDeviceName;
    private BluetoothLeScanner mScanner;
    private boolean isScanning;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            mScanCallback.onScanTimeout();
        }
    };

    public SingleFilterScanCallback(IScanCallback scanCallback) {
        mScanCallback = scanCallback;
    }

    public SingleFilterScanCallback setDeviceName(String deviceName) {
        mDeviceName = deviceName;
        return this;
    }

    public void startScan(long timeoutMillis) {
        mScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        isScanning = true;
        mHandler.postDelayed(mTimeout, timeoutMillis);
        mScanner.startScan(this);
    }

    public void stopScan() {
        if (isScanning) {
            isScanning = false;
            mHandler.removeCallbacks(mTimeout);
            mScanner.stopScan(this);
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        // Results that arrive after the scan was stopped are ignored.
        if (!isScanning || !mDeviceName.equalsIgnoreCase(device.getName())) {
            return;
        }
        stopScan();
        BluetoothLeDevice bluetoothLeDevice = new BluetoothLeDevice(device);
        mDeviceStore.addDevice(bluetoothLeDevice);
        mScanCallback.onDeviceFound(bluetoothLeDevice);
        mScanCallback.onScanFinish(mDeviceStore);
    }
}
