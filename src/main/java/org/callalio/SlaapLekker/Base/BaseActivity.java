/*
 * Base for screens that join the ActivityUtil list on create and leave it on destroy, with helpers
 * for starting screens, status-bar icons, permissions and the soft keyboard. Permission results go
 * from requestPermission through the system to onRequestPermissionsResult, which hands the code
 * and grant results to the doRequestPermissionsResult hook.
 */
package org.callalio.SlaapLekker.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.callalio.SlaapLekker.Utils.ActivityUtil;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is added after super.onCreate and removed before super.onDestroy, so the
        // list holds it only between those two calls.
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void OpenActivity(Context context, Class<?> cls) {
        // -1 means no result is wanted: the four-argument form starts for a result only from 0 up.
        OpenActivity(context, cls, null, -1);
    }

    public void OpenActivity(Context context, Class<?> cls, Bundle bundle) {
        OpenActivity(context, cls, bundle, -1);
    }

    public void OpenActivity(Context context, Class<?> cls, int requestCode) {
        OpenActivity(context, cls, null, requestCode);
    }

    /**
     * A request code of 0 or more starts the screen for a result.
     */
    public void OpenActivity(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        // The context only builds the intent; the start always goes through this activity.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode >= 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    public void OpenActivityForClear(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TASK with NEW_TASK finishes every activity in the target task first, so the new
        // screen is left alone and Back leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Dark status-bar icons on a light bar, or light icons when dark is false.
     */
    public boolean setStatusBarLightMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes: OR sets it and AND-NOT clears it, so every other
        // visibility flag keeps its value.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; with no permissions given, the
            // loop never runs and the answer is true.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results go on; each grant result matches the permission
        // at the same index of the request.
        doRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Empty by default, so a subclass that requests permissions must override this to act on the
     * results.
     */
    public void doRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
    }

    public void showSoftInputFromWindow(EditText editText) {
        // Focusability is set first, because requestFocus has no effect on a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
