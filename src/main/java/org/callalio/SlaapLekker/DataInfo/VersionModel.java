package org.callalio.SlaapLekker.DataInfo;

/**
 * Reply to the app version request. androidVersion is dotted text such as "1.2.3".
 */
public class VersionModel {

    private String androidVersion;

    public String getAndroidVersion() {
        return androidVersion;
    }
}
