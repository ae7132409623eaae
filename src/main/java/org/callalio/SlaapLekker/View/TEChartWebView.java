/*
 * A WebView that loads a bundled chart page and pushes option JSON into it through the page's
 * loadEcharts function. pageReady is set in onPageFinished and is checked before any call into the
 * page; until then refreshEchartsWithOption only stores the JSON. When the page finishes loading,
 * a DataSource, if one is set, is used in place of any stored option.
 */
package org.callalio.SlaapLekker.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.abel533.echarts.json.GsonOption;

/**
 * 图表：加载 assets 里的 echarts.html，把 ECharts option 的 JSON 交给页面画出来。
 * 页面加载完之前给的 option 先记下，加载完后画；有 DataSource 时由它提供 option。
 */
public class TEChartWebView extends WebView {

    private DataSource dataSource;
    private String optionJson;
    private boolean pageReady;

    @SuppressLint("SetJavaScriptEnabled")
    public TEChartWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript must be enabled for evaluateJavascript and the page's chart code to run.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageReady = true;
                if (dataSource != null) {
                    refreshEchartsWithOption(dataSource.markChartOptions());
                } else if (optionJson != null) {
                    showOption();
                }
            }
        });
        loadUrl("file:///android_asset/echarts.html");
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        if (pageReady) {
            refreshEchartsWithOption(dataSource.markChartOptions());
        }
    }

    public void refreshEchartsWithOption(GsonOption option) {
        optionJson = option.toString();
        if (pageReady) {
            showOption();
        }
    }

    private void showOption() {
        // The JSON is inserted as a JavaScript object literal, so option.toString must produce
        // valid JSON.
        evaluateJavascript("loadEcharts(" + optionJson + ")", null);
    }

    public interface DataSource {
        GsonOption markChartOptions();
    }
}
