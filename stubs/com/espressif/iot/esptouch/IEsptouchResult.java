// Stand-in for Espressif's ESPTouch library (not served): one device's answer to an EsptouchTask.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isSuc();

    boolean isCancelled();

    String getBssid();

    InetAddress getInetAddress();
}
