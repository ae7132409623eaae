/*
 * A popup menu of four text items inflated from a layout, each forwarding its click to its own
 * optional callback. It can be shown pinned to the bottom centre of an activity's content view, or
 * placed around an anchor view by combining a vertical and a horizontal position constant with
 * extra offsets. Either way, after showing, the hosting activity's window alpha is set to 0.7 to
 * dim the background.
 */
package org.callalio.SlaapLekker.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.callalio.SlaapLekker.R;

/**
 * One click handler serves all four items, so the popup registers itself as their listener and
 * dispatches by view id.
 */
public class CustomPopupWindow extends PopupWindow implements View.OnClickListener {
    private View mView;
    private TextView mTvSet, mTvWifi, mTvUnBind, mTvBindPhone;
    /**
     * The four callbacks may stay null; onClick checks each before calling it.
     */
    private onSetClickListener onSetClickListener;
    private onWifiClickListener onWifiClickListener;
    private onUnBindClickListener onUnBindClickListener;
    private onPhoneBindClickListener onPhoneBindClickListener;

    /**
     * Holds the attributes of the host window fetched in the most recent show call.
     */
    WindowManager.LayoutParams params;

    public CustomPopupWindow(Context context) {
        super();
        init(context);
    }

    private void init(Context context) {
        //和Activity特别重要的一点不同就是，我们要使用Inflate函数，动态载入一个View
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout size is not used; the popup's own
        // WRAP_CONTENT width and height below decide it.
        mView = inflater.inflate(R.layout.popupwindow_layout, null);
        mTvSet = mView.findViewById(R.id.tv_set);
        mTvWifi = mView.findViewById(R.id.tv_wifi);
        mTvUnBind = mView.findViewById(R.id.tv_unbind);
        mTvBindPhone = mView.findViewById(R.id.tv_bind_phone);

        mTvSet.setOnClickListener(this);
        mTvWifi.setOnClickListener(this);
        mTvUnBind.setOnClickListener(this);
        mTvBindPhone.setOnClickListener(this);

        // Together with setFocusable and the background drawable below, lets a touch outside the
        // popup dismiss it.
        setOutsideTouchable(true);

        //SetContentView的作用就是将PopupWindow的视图容器设置为指定的视图。
        setContentView(mView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使其聚集,也就是获取焦点
        setFocusable(true);
        // A faint translucent black background, alpha 0x10 over black.
        setBackgroundDrawable(new ColorDrawable(0x10000000));
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four items fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_set:
                if (onSetClickListener != null) {
                    onSetClickListener.onClick();
                }
                break;

            case R.id.tv_wifi:
                if (onWifiClickListener != null) {
                    onWifiClickListener.onClick();
                }
                break;

            case R.id.tv_unbind:
                if (onUnBindClickListener != null) {
                    onUnBindClickListener.onClick();
                }
                break;

            case R.id.tv_bind_phone:
                if (onPhoneBindClickListener != null) {
                    onPhoneBindClickListener.onClick();
                }
                break;
            default:
                break;
        }
    }

    public void setOnSetClickListener(onSetClickListener onSetClickListener) {
        this.onSetClickListener = onSetClickListener;
    }

    public void setOnWifiClickListener(onWifiClickListener onWifiClickListener) {
        this.onWifiClickListener = onWifiClickListener;
    }

    public void setOnUnBindClickListener(onUnBindClickListener onUnBindClickListener) {
        this.onUnBindClickListener = onUnBindClickListener;
    }

    public void setOnPhoneBindClickListener(onPhoneBindClickListener onPhoneBindClickListener) {
        this.onPhoneBindClickListener = onPhoneBindClickListener;
    }

    public interface onSetClickListener {
        void onClick();
    }

    public interface onWifiClickListener {
        void onClick();
    }

    public interface onUnBindClickListener {
        void onClick();
    }

    public interface onPhoneBindClickListener {
        void onClick();
    }

    @IntDef({VerticalPosition.ABOVE, VerticalPosition.BELOW, VerticalPosition.ALIGN_TOP,
            VerticalPosition.ALIGN_BOTTOM, VerticalPosition.CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalPosition {
        int ABOVE = 1;
        int BELOW = 2;
        int ALIGN_TOP = 3;
        int ALIGN_BOTTOM = 4;
        int CENTER = 0;
    }

    @IntDef({HorizontalPosition.LEFT, HorizontalPosition.RIGHT, HorizontalPosition.ALIGN_LEFT,
            HorizontalPosition.ALIGN_RIGHT, HorizontalPosition.CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalPosition {
        int LEFT = 1;
        int RIGHT = 2;
        int ALIGN_LEFT = 3;
        int ALIGN_RIGHT = 4;
        int CENTER = 0;
    }

    /**
     * Content view of the activity, bottom gravity, horizontally centred, zero offsets.
     */
    public void showBottom(Activity context) {
        //底部居中显示，以Activity的content视图为父view
        showAtLocation((View) context.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //让背景变暗
        params = context.getWindow().getAttributes();//获得window的参数
        // 0.7 makes the whole activity window partly transparent, giving the dimmed look behind
        // the popup.
        params.alpha = 0.7f;//设置其透明度
        context.getWindow().setAttributes(params);//应用到这个activity
    }

    /**
     * When clip is true, offsets are relative to the anchor's bottom-left corner, as a drop-down
     * expects; otherwise they are turned into window coordinates first.
     */
    public void showPopupWindow(Activity context, @NonNull View anchorView, int vertical, int horizontal, int offsetX, int offsetY, boolean clip) {
        setClippingEnabled(clip);
        View contentView = getContentView();

        // The popup must be measured before it is shown so its width and height can be used in the
        // offset maths below.
        contentView.measure(makeDropDownMeasureSpec(getWidth()), makeDropDownMeasureSpec(getHeight()));

        final int popUpWidth = contentView.getMeasuredWidth();
        final int popUpHeight = contentView.getMeasuredHeight();

        // Moves the origin to the anchor's bottom-left in window coordinates; e.g. anchor at (100,
        // 200), height 50, gives origin (100, 250), the same point a drop-down starts from.
        if (!clip) {
            int[] anchor = new int[2];
            anchorView.getLocationInWindow(anchor);
            offsetX += anchor[0];
            offsetY += anchor[1] + anchorView.getHeight();
        }

        // Shifts from the anchor's bottom edge; BELOW takes default and keeps it. Example with
        // popup height 80, anchor height 50: ABOVE subtracts 130, CENTER subtracts 25 + 40 = 65,
        // putting the popup's middle on the anchor's middle.
        switch (vertical) {
            case VerticalPosition.ABOVE:
                offsetY -= (popUpHeight + anchorView.getHeight());
                break;
            case VerticalPosition.ALIGN_TOP:
                offsetY -= anchorView.getHeight();
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                offsetY -= popUpHeight;
                break;
            case VerticalPosition.CENTER:
                offsetY -= (anchorView.getHeight() / 2 + popUpHeight / 2);
                break;
            default:
                break;
        }

        // Shifts from the anchor's left edge; ALIGN_LEFT needs no change. Example with anchor
        // width 120, popup width 200: CENTER adds 60 - 100 = -40, ALIGN_RIGHT subtracts 80 so both
        // right edges line up.
        switch (horizontal) {
            case HorizontalPosition.LEFT:
                offsetX -= popUpWidth;
                break;
            case HorizontalPosition.RIGHT:
                offsetX += anchorView.getWidth();
                break;
            case HorizontalPosition.ALIGN_LEFT:

                break;
            case HorizontalPosition.ALIGN_RIGHT:
                offsetX -= (popUpWidth - anchorView.getWidth());
                break;
            case HorizontalPosition.CENTER:
                offsetX += (anchorView.getWidth() / 2 - popUpWidth / 2);
                break;
            default:
                break;
        }

        // showAsDropDown already positions from the anchor's bottom-left, which is why the offsets
        // were only converted when clip is false.
        if (clip) {
            PopupWindowCompat.showAsDropDown(this, anchorView, offsetX, offsetY, Gravity.NO_GRAVITY);
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
        //让背景变暗
        params = context.getWindow().getAttributes();//获得window的参数
        params.alpha = 0.7f;//设置其透明度
        context.getWindow().setAttributes(params);//应用到这个activity
    }

    /**
     * Keeps the size bits of the given value but picks the mode from getDropDownMeasureSpecMode.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec),
                getDropDownMeasureSpecMode(measureSpec));
    }

    /**
     * WRAP_CONTENT measures UNSPECIFIED so the content takes its natural size; any other value,
     * such as a pixel width, is measured EXACTLY.
     */
    private static int getDropDownMeasureSpecMode(int measureSpec) {
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.UNSPECIFIED;
        } else {
            return View.MeasureSpec.EXACTLY;
        }
    }

}
