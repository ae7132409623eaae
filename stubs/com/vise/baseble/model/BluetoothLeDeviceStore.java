// Stand-in for the ViseBle library (not served): the devices a scan found.
package com.vise.baseble.model;

import java.util.ArrayList;
import java.util.List;

public class BluetoothLeDeviceStore {
    private final List<BluetoothLeDevice> mDevices = new ArrayList<>();

    public void addDevice(BluetoothLeDevice device) {
        mDevices.add(device);
    }

    public List<BluetoothLeDevice> getDeviceList() {
        return mDevices;
    }
}
