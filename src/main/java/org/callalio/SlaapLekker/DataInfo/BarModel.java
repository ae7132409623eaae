package org.callalio.SlaapLekker.DataInfo;

/**
 * One bar of an ECharts bar series with its own colour: {"value": v, "itemStyle": {"color": c}}.
 */
public class BarModel {

    private Object value;
    private ItemStyleBean itemStyle;

    public BarModel(Object value, ItemStyleBean itemStyle) {
        this.value = value;
        this.itemStyle = itemStyle;
    }

    public static class ItemStyleBean {
        private String color;

        public ItemStyleBean(String color) {
            this.color = color;
        }
    }
}
