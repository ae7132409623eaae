/*
 * Holds the day report reply as nested beans that have only getters, so the fields are set by
 * whatever reads the reply into them by name. A missing key leaves an int or long at 0 and an
 * object or list null. DataBean splits the report into warnings, sleep, cardiovascular, personal
 * model and AHI sections. Most leaves carry title, value, colour, unit and explanation as text for
 * display. Nothing here fills in defaults, so callers check each object and list for null before
 * reading it.
 */
package org.callalio.SlaapLekker.DataInfo;

import java.util.List;

/**
 * Day report. Lists are read by position; colours are "#RRGGBB" text and values are display text.
 */
public class DayReportModel {

    /**
     * Reply status. data stays null when the reply has no data key, so a reader must check both.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The report itself. Its int flags read 0 when missing: for deviceType that counts as pro, and
     * for share it hides the button.
     */
    public static class DataBean {
        private int patientId;
        /**
         * Epoch milliseconds of the report day.
         */
        private long timeStamp;
        /**
         * 1 basic device (no AF, heart or AHI sections), anything else pro.
         */
        private int deviceType;
        /**
         * 0 hides the share button.
         */
        private int share;
        /**
         * Each of these five sections is null when its key is missing, whatever the deviceType.
         */
        private WarningInfoBean warningInfo;
        private SleepInfoBean sleepInfo;
        private CardiovascularSystemBean cardiovascularSystem;
        private PersionModelV2Bean persionModelV2;
        private AhiMessageBean ahiMessage;

        public int getPatientId() {
            return patientId;
        }

        /**
         * A long is needed because epoch milliseconds pass the int limit of about 2.1e9 after
         * under 25 days from 1970.
         */
        public long getTimeStamp() {
            return timeStamp;
        }

        /**
         * Only the value 1 is basic: a missing key reads 0 and, like 2, is treated as pro.
         */
        public int getDeviceType() {
            return deviceType;
        }

        public int getShare() {
            return share;
        }

        public WarningInfoBean getWarningInfo() {
            return warningInfo;
        }

        public SleepInfoBean getSleepInfo() {
            return sleepInfo;
        }

        public CardiovascularSystemBean getCardiovascularSystem() {
            return cardiovascularSystem;
        }

        public PersionModelV2Bean getPersionModelV2() {
            return persionModelV2;
        }

        public AhiMessageBean getAhiMessage() {
            return ahiMessage;
        }

        /**
         * The warning entries; a null list must be checked before titles are counted for the
         * footer.
         */
        public static class WarningInfoBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * An entry without title is only counted in the list footer.
             */
            public static class ListBean {
                private String title;
                private String message;
                private String value;
                private String color;
                /**
                 * 1 poor, 0 not enough data, anything else good.
                 */
                private int state;

                public String getTitle() {
                    return title;
                }

                public String getMessage() {
                    return message;
                }

                public String getValue() {
                    return value;
                }

                public String getColor() {
                    return color;
                }

                /**
                 * A missing state reads 0, so such an entry shows as not enough data and never as
                 * good.
                 */
                public int getState() {
                    return state;
                }
            }
        }

        /**
         * All three lists are read by position: calling get(2) on a two-item mid list throws
         * IndexOutOfBoundsException, so check the size first.
         */
        public static class SleepInfoBean {
            /**
             * Go to bed, get up, awake, out of bed.
             */
            private List<HeaderBean> header;
            /**
             * Score, sleep time, then a percentage as plain number text (e.g. "85.5").
             */
            private List<MidBean> mid;
            /**
             * Movement, then power.
             */
            private List<NailBean> nail;
            private DetailBean detail;

            public List<HeaderBean> getHeader() {
                return header;
            }

            /**
             * The third item's value, such as "85.5", parses straight to a number, but a stage
             * percent such as "23.5%" needs its % sign removed first.
             */
            public List<MidBean> getMid() {
                return mid;
            }

            public List<NailBean> getNail() {
                return nail;
            }

            public DetailBean getDetail() {
                return detail;
            }

            /**
             * Has the same five text fields as NailBean but is its own type, so code for one does
             * not take the other.
             */
            public static class HeaderBean {
                private String title;
                private String value;
                private String color;
                private String unit;
                private String explanation;

                public String getTitle() {
                    return title;
                }

                public String getValue() {
                    return value;
                }

                public String getColor() {
                    return color;
                }

                public String getUnit() {
                    return unit;
                }

                public String getExplanation() {
                    return explanation;
                }
            }

            /**
             * Has no unit or explanation, unlike the header and nail items.
             */
            public static class MidBean {
                private String title;
                private String value;
                private String color;

                public String getTitle() {
                    return title;
                }

                public String getValue() {
                    return value;
                }

                public String getColor() {
                    return color;
                }
            }

            public static class NailBean {
                private String title;
                private String value;
                private String color;
                private String unit;
                private String explanation;

                public String getTitle() {
                    return title;
                }

                public String getValue() {
                    return value;
                }

                public String getColor() {
                    return color;
                }

                public String getUnit() {
                    return unit;
                }

                public String getExplanation() {
                    return explanation;
                }
            }

            /**
             * Sleep stages: the three stage totals and the stage curve, one number per point from
             * startTimeStamp on.
             */
            public static class DetailBean {
                private String title;
                private String explanation;
                private List<ListBean> list;
                /**
                 * Typed Object, so each point's runtime type depends on the reader; convert it
                 * through Number rather than cast it to Integer.
                 */
                private List<Object> dataSet;
                /**
                 * The time of the first point only; the step between points is not carried in this
                 * bean.
                 */
                private long startTimeStamp;

                public String getTitle() {
                    return title;
                }

                public String getExplanation() {
                    return explanation;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public List<Object> getDataSet() {
                    return dataSet;
                }

                public long getStartTimeStamp() {
                    return startTimeStamp;
                }

                /**
                 * One stage: name, duration text and share such as "23.5%".
                 */
                public static class ListBean {
                    private String key;
                    private String time;
                    /**
                     * Each share is separate text; nothing here checks that the three add up to
                     * 100.
                     */
                    private String percent;

                    public String getKey() {
                        return key;
                    }

                    public String getTime() {
                        return time;
                    }

                    public String getPercent() {
                        return percent;
                    }
                }
            }
        }

        /**
         * The three parts are separate objects, and any of them may be null even when the others
         * are present.
         */
        public static class CardiovascularSystemBean {
            private BaseHeartRateBean baseHeartRate;
            private AfBean af;
            private HeartMessageBean heartMessage;

            public BaseHeartRateBean getBaseHeartRate() {
                return baseHeartRate;
            }

            public AfBean getAf() {
                return af;
            }

            public HeartMessageBean getHeartMessage() {
                return heartMessage;
            }

            /**
             * Same shape as AfBean: title, value, colour and explanation as text, with the value
             * not parsed.
             */
            public static class BaseHeartRateBean {
                private String title;
                private String value;
                private String color;
                private String explanation;

                public String getTitle() {
                    return title;
                }

                public String getValue() {
                    return value;
                }

                public String getColor() {
                    return color;
                }

                public String getExplanation() {
                    return explanation;
                }
            }

            public static class AfBean {
                private String title;
                private String value;
                private String color;
                private String explanation;

                public String getTitle() {
                    return title;
                }

                public String getValue() {
                    return value;
                }

                public String getColor() {
                    return color;
                }

                public String getExplanation() {
                    return explanation;
                }
            }

            /**
             * Resting heart rate between startTime and endTime (epoch milliseconds): the raw
             * curve and box plots per 5 and 15 minutes. A missing list shows its empty text.
             */
            public static class HeartMessageBean {
                private String title;
                private String explanation;
                /**
                 * With endTime, this gives the span: 8 hours is 28,800,000 ms, which is 96
                 * five-minute or 32 fifteen-minute periods.
                 */
                private long startTime;
                private long endTime;
                /**
                 * Boxed Integers: reading a null element into an int throws NullPointerException.
                 */
                private List<Integer> heartList;
                private List<BoxPlot4Heart5minBean> boxPlot4Heart5min;
                private List<BoxPlot4HeartBean> boxPlot4Heart;

                public String getTitle() {
                    return title;
                }

                public String getExplanation() {
                    return explanation;
                }

                public long getStartTime() {
                    return startTime;
                }

                public long getEndTime() {
                    return endTime;
                }

                public List<Integer> getHeartList() {
                    return heartList;
                }

                public List<BoxPlot4Heart5minBean> getBoxPlot4Heart5min() {
                    return boxPlot4Heart5min;
                }

                public List<BoxPlot4HeartBean> getBoxPlot4Heart() {
                    return boxPlot4Heart;
                }

                /**
                 * One box per five minutes, made of the quartiles q1, q2 (median) and q3 between
                 * min and max. A field missing from the reply reads 0.
                 */
                public static class BoxPlot4Heart5minBean {
                    private int q1;
                    private int q2;
                    private int q3;
                    private int min;
                    private int max;

                    public int getQ1() {
                        return q1;
                    }

                    public int getQ2() {
                        return q2;
                    }

                    public int getQ3() {
                        return q3;
                    }

                    public int getMin() {
                        return min;
                    }

                    public int getMax() {
                        return max;
                    }
                }

                /**
                 * The fifteen-minute boxes have the same five ints but a separate class, so a list
                 * of one cannot be passed as the other.
                 */
                public static class BoxPlot4HeartBean {
                    private int q1;
                    private int q2;
                    private int q3;
                    private int min;
                    private int max;

                    public int getQ1() {
                        return q1;
                    }

                    public int getQ2() {
                        return q2;
                    }

                    public int getQ3() {
                        return q3;
                    }

                    public int getMin() {
                        return min;
                    }

                    public int getMax() {
                        return max;
                    }
                }
            }
        }

        /**
         * Personal model card; null until the patient has one.
         */
        public static class PersionModelV2Bean {
            private String title;
            /**
             * Days of data still needed; above 0 the model values are not shown.
             */
            private int needDays;
            /**
             * Name, sex, height and weight for the card, read by index from its list.
             */
            private PersonalMessageBean personalMessage;
            /**
             * Go to bed, get up, sleep time, base heart rate.
             */
            private List<ListBeanX> list;

            public String getTitle() {
                return title;
            }

            public int getNeedDays() {
                return needDays;
            }

            public PersonalMessageBean getPersonalMessage() {
                return personalMessage;
            }

            /**
             * Four items by position; the values are shown only while needDays is 0 or below, and
             * a missing needDays reads 0.
             */
            public List<ListBeanX> getList() {
                return list;
            }

            /**
             * 0 name, 1 sex ("男" or other), 2 height in cm, 3 weight in kg, 4 shown before height.
             */
            public static class PersonalMessageBean {
                /**
                 * At least five items are needed to read every index, since index 4 is shown next
                 * to height.
                 */
                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {
                    /**
                     * Height and weight come as number text, not as ints, so they are shown as
                     * given.
                     */
                    private String value;
                    private String color;

                    public String getValue() {
                        return value;
                    }

                    public String getColor() {
                        return color;
                    }
                }
            }

            public static class ListBeanX {
                /**
                 * The key is spelled "tile".
                 */
                private String tile;
                /**
                 * The unit is shown next to the value and is kept apart from it.
                 */
                private String unit;
                private String value;

                public String getTile() {
                    return tile;
                }

                public String getUnit() {
                    return unit;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        /**
         * AHI card: its ahi text and colour give the headline, and its list holds the detail rows.
         */
        public static class AhiMessageBean {
            private String title;
            private String explanation;
            /**
             * "0" shows dashes instead of the list values.
             */
            private String ahi;
            /**
             * The "#RRGGBB" colour for the ahi value.
             */
            private String color;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public String getExplanation() {
                return explanation;
            }

            public String getAhi() {
                return ahi;
            }

            public String getColor() {
                return color;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One AHI detail row: title, value text, unit and explanation.
             */
            public static class ListBean {
                private String title;
                private String value;
                private String unit;
                private String explanation;

                public String getTitle() {
                    return title;
                }

                public String getValue() {
                    return value;
                }

                public String getUnit() {
                    return unit;
                }

                public String getExplanation() {
                    return explanation;
                }
            }
        }
    }
}
