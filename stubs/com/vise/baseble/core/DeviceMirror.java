// Stand-in for the ViseBle library (not served): one GATT connection to a found device, on Android's own BluetoothGatt.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

/**
 * connect() opens the GATT connection and discovers the services; success is reported once they
 * are discovered. Callbacks run on the thread Android delivers GATT events on, not on the UI
 * thread.
 */
public class DeviceMirror {
    private final BluetoothLeDevice mBluetoothLeDevice;
    private final IConnectCallback mConnectCallback;
    private BluetoothGatt mBluetoothGatt;
    private boolean isConnected;
    private boolean isActiveDisconnect;
    private BluetoothGattChannel mWriteChannel;
    private IBleCallback mWriteCallback;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Android may call back before connectGatt returns, so the gatt is taken from here.
            mBluetoothGatt = gatt;
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!gatt.discoverServices()) {
                    fail("service discovery not started");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (isConnected) {
                    isConnected = false;
                    mConnectCallback.onDisconnect(isActiveDisconnect);
                } else {
                    fail("connection failed, status " + status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                isConnected = true;
                mConnectCallback.onConnectSuccess(DeviceMirror.this);
            } else {
                fail("service discovery failed, status " + status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mWriteCallback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mWriteCallback.onSuccess(characteristic.getValue(), mWriteChannel, mBluetoothLeDevice);
            } else {
                mWriteCallback.onFailure(new BleException("write failed, status " + status));
            }
        }
    };

    public DeviceMirror(BluetoothLeDevice bluetoothLeDevice, IConnectCallback connectCallback) {
        mBluetoothLeDevice = bluetoothLeDevice;
        mConnectCallback = connectCallback;
    }

    public void connect() {
        // Android does not read the context of connectGatt.
        BluetoothGatt gatt = mBluetoothLeDevice.getDevice().connectGatt(null, false, mGattCallback);
        if (mBluetoothGatt == null) {
            mBluetoothGatt = gatt;
        }
    }

    private void fail(String message) {
        mBluetoothGatt.close();
        mConnectCallback.onConnectFailure(new BleException(message));
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public void bindChannel(IBleCallback bleCallback, BluetoothGattChannel bluetoothGattChannel) {
        if (bluetoothGattChannel.getPropertyType() == PropertyType.PROPERTY_WRITE) {
            mWriteChannel = bluetoothGattChannel;
            mWriteCallback = bleCallback;
        }
    }

    /**
     * Writes to the bound write channel; the device's acknowledgement calls its onSuccess.
     */
    public void writeData(byte[] data) {
        BluetoothGattCharacteristic characteristic = mWriteChannel.getCharacteristic();
        characteristic.setValue(data);
        if (!mBluetoothGatt.writeCharacteristic(characteristic)) {
            mWriteCallback.onFailure(new BleException("write not started"));
        }
    }

    public void disconnect() {
        isActiveDisconnect = true;
        mBluetoothGatt.disconnect();
    }

    public void close() {
        disconnect();
        mBluetoothGatt.close();
    }
}
