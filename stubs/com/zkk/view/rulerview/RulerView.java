// Stand-in for the zkk RulerView widget (not served): a horizontal ruler the user drags; the value under the centre line is reported on each change.
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One tick per step, 10dp apart, a longer tick with its number every 10 steps. Dragging the
 * ruler by one tick gap changes the value by one step (to the left: up), within min and max.
 */
public class RulerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mGap;
    private float mValue;
    private float mMin;
    private float mMax;
    private float mStep = 1;
    private float mLastX;
    private OnValueChangeListener mListener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mGap = 10 * density;
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(2 * density);
    }

    public void setValue(float selected, float min, float max, float step) {
        mValue = selected;
        mMin = min;
        mMax = max;
        mStep = step;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((mLastX - event.getX()) / mGap);
                if (steps != 0) {
                    mLastX -= steps * mGap;
                    float value = Math.max(mMin, Math.min(mMax, mValue + steps * mStep));
                    if (value != mValue) {
                        mValue = value;
                        invalidate();
                        if (mListener != null) {
                            mListener.onValueChange(mValue);
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float height = getHeight();
        mPaint.setColor(Color.GRAY);
        int count = Math.round((mMax - mMin) / mStep);
        for (int i = 0; i <= count; i++) {
            float x = centre + (mMin + i * mStep - mValue) / mStep * mGap;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            if (i % 10 == 0) {
                canvas.drawLine(x, 0, x, height / 2, mPaint);
                canvas.drawText(String.valueOf(Math.round(mMin + i * mStep)), x, height * 0.85f, mPaint);
            } else {
                canvas.drawLine(x, 0, x, height / 4, mPaint);
            }
        }
        mPaint.setColor(Color.rgb(0x3F, 0x7F, 0xE0));
        canvas.drawLine(centre, 0, centre, height * 0.6f, mPaint);
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
