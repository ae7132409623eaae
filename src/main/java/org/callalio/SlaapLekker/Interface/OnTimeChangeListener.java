package org.callalio.SlaapLekker.Interface;

/**
 * Callbacks for a circular time picker, each passing a duration and an angle: on first setup, when
 * the start or end point moves, and when all changes finish.
 */
public interface OnTimeChangeListener{
    //第一次初始化时间
    void onTimeInitail(float duration, float startAngle);

    //开始圆点改变时间
    void startTimeChanged(float duration, float startAngle);

    //结束圆点改变时间
    void endTimeChanged(float duration, float startAngle);

    //所有结束
    void onAllTimeChanaged(float duration, float endAngle);
}
