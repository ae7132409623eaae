/*
 * Builds one ECharts pie slice in Java, one small class per nested JSON level, so that serialising
 * a PieModel gives the shape in the class note. Every value is set only through a constructor and
 * no class has getters, so an object is fixed once built.
 */
package org.callalio.SlaapLekker.DataInfo;

/**
 * One slice of an ECharts pie series with its own colours:
 * {"name", "value", "itemStyle": {"normal": {"color"}, "emphasis": {"color"}},
 * "labelLine": {"lineStyle": {"color"}}}.
 */
public class PieModel {

    private String name;
    /**
     * Kept as a String, so a serialiser writes it as a quoted JSON string, not as a number.
     */
    private String value;
    private ItemStyleBean itemStyle;
    private LabelLineBean labelLine;

    public PieModel(String name, String value, ItemStyleBean itemStyle, LabelLineBean labelLine) {
        this.name = name;
        this.value = value;
        this.itemStyle = itemStyle;
        this.labelLine = labelLine;
    }

    /**
     * In ECharts terms, normal is the slice colour at rest and emphasis its colour while
     * highlighted.
     */
    public static class ItemStyleBean {
        private NormalBean normal;
        private EmphasisBean emphasis;

        public ItemStyleBean(NormalBean normal, EmphasisBean emphasis) {
            this.normal = normal;
            this.emphasis = emphasis;
        }
    }

    public static class NormalBean {
        private String color;

        public NormalBean(String color) {
            this.color = color;
        }
    }

    public static class EmphasisBean {
        private String color;

        public EmphasisBean(String color) {
            this.color = color;
        }
    }

    public static class LabelLineBean {
        private LineStyleBean lineStyle;

        public LabelLineBean(LineStyleBean lineStyle) {
            this.lineStyle = lineStyle;
        }
    }

    public static class LineStyleBean {
        private String color;

        public LineStyleBean(String color) {
            this.color = color;
        }
    }
}
