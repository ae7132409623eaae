/*
 * Draws a thick grey ring with a purple arc between two angles set through setInitialTime, which
 * stores both and redraws at once.
 */
package org.callalio.SlaapLekker.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 睡眠圆盘：0 度在正上方，顺时针画出 startDegree 到 endDegree 的一段。
 */
public class CirclePicker extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float startDegree;
    private float endDegree;

    public CirclePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 12 dp stroke, converted to pixels with the display density.
        float width = 12 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(width);
        bgPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setColor(Color.parseColor("#6436F6"));
    }

    public void setInitialTime(float startDegree, float endDegree) {
        this.startDegree = startDegree;
        this.endDegree = endDegree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = bgPaint.getStrokeWidth() / 2;
        // The inset of half the stroke width keeps the centred stroke inside the view's bounds.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, bgPaint);
        // Example: start 30 and end 120 draws from Canvas angle -60 with a 90 degree sweep; an end
        // past 360, such as 330 to 390, gives a 60 degree arc across twelve o'clock.
        canvas.drawArc(rect, startDegree - 90, endDegree - startDegree, false, arcPaint);
    }
}
