// Stand-in for the ViseBle library (not served): one characteristic of a connected device, with what it is used for.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.vise.baseble.common.PropertyType;

import java.util.UUID;

/**
 * Only stores the gatt, purpose and UUIDs, and never reads the descriptor UUID; getCharacteristic
 * looks the characteristic up on every call, so it throws NullPointerException if the service is
 * not among those discovered.
 */
public class BluetoothGattChannel {
    private final BluetoothGatt bluetoothGatt;
    private final PropertyType propertyType;
    private final UUID serviceUUID;
    private final UUID characteristicUUID;
    private final UUID descriptorUUID;

    private BluetoothGattChannel(Builder builder) {
        bluetoothGatt = builder.bluetoothGatt;
        propertyType = builder.propertyType;
        serviceUUID = builder.serviceUUID;
        characteristicUUID = builder.characteristicUUID;
        descriptorUUID = builder.descriptorUUID;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    /**
     * The characteristic of the discovered service with these UUIDs.
     */
    public BluetoothGattCharacteristic getCharacteristic() {
        return bluetoothGatt.getService(serviceUUID).getCharacteristic(characteristicUUID);
    }

    public static class Builder {
        private BluetoothGatt bluetoothGatt;
        private PropertyType propertyType;
        private UUID serviceUUID;
        private UUID characteristicUUID;
        private UUID descriptorUUID;

        public Builder setBluetoothGatt(BluetoothGatt bluetoothGatt) {
            this.bluetoothGatt = bluetoothGatt;
            return this;
        }

        public Builder setPropertyType(PropertyType propertyType) {
            this.propertyType = propertyType;
            return this;
        }

        public Builder setServiceUUID(UUID serviceUUID) {
            this.serviceUUID = serviceUUID;
            return this;
        }

        public Builder setCharacteristicUUID(UUID characteristicUUID) {
            this.characteristicUUID = characteristicUUID;
            return this;
        }

        /**
         * Writes go to the characteristic; the descriptor is only kept.
         */
        public Builder setDescriptorUUID(UUID descriptorUUID) {
            this.descriptorUUID = descriptorUUID;
            return this;
        }

        public BluetoothGattChannel builder() {
            return new BluetoothGattChannel(this);
        }
    }
}
