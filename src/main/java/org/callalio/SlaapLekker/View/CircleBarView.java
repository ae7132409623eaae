/*
 * Draws a circular progress ring: a full grey track with a purple round-capped arc that starts at
 * twelve o'clock. setProgressNum stores the value and starts a view animation; on each frame the
 * animation recomputes sweepAngle and invalidates, and onDraw draws with it, so the arc grows from
 * nothing to its share of maxNum. The animation reads maxNum on every frame, so setMaxNum takes
 * effect only if it is called before or during the animation.
 */
package org.callalio.SlaapLekker.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 圆环进度条：灰色底环上按 进度/最大值 画一段弧，setProgressNum 时用动画从 0 走到进度。
 */
public class CircleBarView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxNum = 100;
    private float progressNum;
    private float sweepAngle;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6 dp stroke, converted to pixels with the display density.
        float width = 6 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(width);
        bgPaint.setColor(Color.parseColor("#EEEEEE"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#6436F6"));
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    public void setProgressNum(float progressNum, int time) {
        this.progressNum = progressNum;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: progress 30 of max 100 at the halfway frame gives 0.5 × 30 / 100 × 360
                // = 54 degrees, and the final frame gives 108.
                sweepAngle = interpolatedTime * CircleBarView.this.progressNum / maxNum * 360;
                invalidate();
            }
        };
        animation.setDuration(time);
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = bgPaint.getStrokeWidth() / 2;
        // The rectangle is inset by half the stroke width, because the stroke is centred on the
        // path and would otherwise be clipped at the view's edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, bgPaint);
        // Canvas measures 0 degrees at three o'clock, so -90 moves the start to twelve o'clock; a
        // positive sweep runs clockwise.
        canvas.drawArc(rect, -90, sweepAngle, false, barPaint);
    }
}
