/*
 * Parses a week or month report into two levels of lists. data.list holds one ListBeanX per chart,
 * and each chart carries a title, a unit, its points in list and its legend entries in flagList.
 * The position of a chart in data.list is the only thing that tells which chart it is, so the
 * server's order decides where each one is drawn.
 */
package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * Week or month report: one chart per entry of data.list, read by position.
 */
public class WeekModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String title;
            private String unit;
            private List<ListBean> list;
            /**
             * Legend entries of the chart.
             */
            private List<FlagListBean> flagList;

            public String getTitle() {
                return title;
            }

            public String getUnit() {
                return unit;
            }

            public List<ListBean> getList() {
                return list;
            }

            public List<FlagListBean> getFlagList() {
                return flagList;
            }

            /**
             * One point: x label (for pies a day count such as "3天"), value and "#RRGGBB" colour.
             */
            public static class ListBean {
                private String key;
                /**
                 * Kept as a double, so a whole count such as 3 arrives as 3.0 and needs formatting
                 * if it is to be shown without the decimal.
                 */
                private double value;
                /**
                 * Because it is "#RRGGBB" text, Color.parseColor can read it, and that call throws
                 * IllegalArgumentException on any other form.
                 */
                private String color;

                public String getKey() {
                    return key;
                }

                public double getValue() {
                    return value;
                }

                public String getColor() {
                    return color;
                }
            }

            /**
             * One legend entry: a display name and the colour text used to draw it.
             */
            public static class FlagListBean {
                private String name;
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }
        }
    }
}
