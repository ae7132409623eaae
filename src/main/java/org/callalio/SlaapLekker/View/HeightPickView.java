/*
 * Shows a bottom dialog with two rulers for picking height and weight, with ranges and start
 * values chosen by isMan. Each ruler change is rounded to a whole number and written to its label
 * and its field. Confirm passes the two values to the callback and uses a label's text for a ruler
 * that never reported a change. Cancel and confirm both close the dialog. The dialog is built once
 * in the constructor, and show() displays it.
 */
package org.callalio.SlaapLekker.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zkk.view.rulerview.RulerView;

import org.callalio.SlaapLekker.R;

public class HeightPickView implements View.OnClickListener {

    private Context mContext;
    private Callback mCallback;
    private boolean isMan;

    private Dialog mHwDialog;
    private RulerView rulerHeight;
    private RulerView rulerWeight;

    private TextView mTvHeight;
    private TextView mTvWeight;
    /**
     * Stays null until the ruler reports a change; onClick then falls back to the label text.
     */
    private String height ;
    private String weight ;

    public HeightPickView(Context context, Callback callback, boolean isMan) {
        this.mContext = context;
        this.mCallback = callback;
        this.isMan = isMan;
        initView();
    }

    private void initView() {
        mHwDialog = new Dialog(mContext, R.style.date_picker_dialog);
        mHwDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHwDialog.setContentView(R.layout.dialog_hw_picker);
        Window window = mHwDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Pins the dialog to the bottom of the screen at full width with its content's height.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        rulerHeight = mHwDialog.findViewById(R.id.ruler_height);
        rulerWeight = mHwDialog.findViewById(R.id.ruler_weight);
        mTvHeight = mHwDialog.findViewById(R.id.tv_height);
        mTvWeight = mHwDialog.findViewById(R.id.tv_weight);
        TextView cancel = mHwDialog.findViewById(R.id.tv_cancel);
        TextView confirm = mHwDialog.findViewById(R.id.tv_confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // Men get height 120–200 starting at 175 and weight 25–150 starting at 70. Everyone else
        // gets height 100–250 starting at 160 and weight starting at 50. The step is 1 in both
        // cases, and the labels are set to the same start values.
        if (isMan) {
            rulerHeight.setValue(175f, 120f, 200f, 1f);
            rulerWeight.setValue(70f, 25f, 150f, 1f);
            mTvHeight.setText("175");
            mTvWeight.setText("70");
        } else {
            rulerHeight.setValue(160f, 100f, 250f, 1f);
            rulerWeight.setValue(50f, 25f, 150f, 1f);
            mTvHeight.setText("160");
            mTvWeight.setText("50");
        }
        rulerHeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Rounds to the nearest whole number, e.g. 172.6 becomes "173".
                height = Math.round(value) + "";
                mTvHeight.setText(height);
            }
        });
        rulerWeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                weight = Math.round(value) + "";
                mTvWeight.setText(weight);
            }
        });
    }

    public void show() {
        mHwDialog.show();
    }

    public interface Callback {
        void onDataSelected(String height, String weight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                // With no callback, confirm only closes the dialog.
                if (mCallback != null) {
                    // Uses the label, which still shows the start value when the ruler was never
                    // moved.
                    if(height==null){
                        height = mTvHeight.getText().toString().trim();
                    }
                    if(weight==null){
                        weight = mTvWeight.getText().toString().trim();
                    }
                    mCallback.onDataSelected(height, weight);
                }
                break;

            default:break;
        }
        // Reached after both cancel and confirm, so either button closes the dialog. The height
        // and weight fields keep their values for a later confirm on the same instance.
        if (mHwDialog != null && mHwDialog.isShowing()) {
            mHwDialog.dismiss();
        }
    }
}
