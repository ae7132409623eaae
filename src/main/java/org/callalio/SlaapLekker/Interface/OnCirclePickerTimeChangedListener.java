package org.callalio.SlaapLekker.Interface;

/**
 * No-op OnTimeChangeListener. Every callback has an empty body, so a subclass can override just
 * the time-change events it needs.
 */
public class OnCirclePickerTimeChangedListener implements OnTimeChangeListener {

    @Override
    public void onTimeInitail(float duration, float startAngle) {

    }

    @Override
    public void startTimeChanged(float duration, float startAngle) {

    }

    @Override
    public void endTimeChanged(float duration, float startAngle) {

    }

    @Override
    public void onAllTimeChanaged(float duration, float startAngle) {

    }
}
