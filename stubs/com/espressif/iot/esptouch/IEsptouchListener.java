// Stand-in for Espressif's ESPTouch library (not served): told of each device that answers.
package com.espressif.iot.esptouch;

public interface IEsptouchListener {
    /** Called on the task's thread. */
    void onEsptouchResultAdded(IEsptouchResult result);
}
