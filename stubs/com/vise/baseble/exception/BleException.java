// Stand-in for the ViseBle library (not served): why a BLE operation failed.
package com.vise.baseble.exception;

public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
