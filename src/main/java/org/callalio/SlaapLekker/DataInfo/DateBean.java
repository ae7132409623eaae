package org.callalio.SlaapLekker.DataInfo;

/**
 * One day cell of the calendar. Built by the calendar, not parsed from JSON.
 */
public class DateBean {

    /**
     * {year, month (1-12), day}.
     */
    private int[] solar;

    public int[] getSolar() {
        return solar;
    }

    public void setSolar(int[] solar) {
        this.solar = solar;
    }
}
