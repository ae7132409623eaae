package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * Reply to the time zone list request: one display text per zone.
 */
public class TimeZoneModel {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
