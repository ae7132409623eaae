/*
 * Measures its height with an AT_MOST spec of Integer.MAX_VALUE >> 2, so the grid takes the height
 * of all its rows instead of scrolling inside a scrolling parent. The shift keeps the size clear
 * of the two high bits that hold the measure mode.
 */
package org.callalio.SlaapLekker.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
