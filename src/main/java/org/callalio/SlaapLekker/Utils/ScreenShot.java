/*
 * Renders a view into a bitmap and writes it to a PNG file on external storage.
 */
package org.callalio.SlaapLekker.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

public class ScreenShot {

    /**
     * Draws the whole view, a scroll view with all its content, into shoot.png at the root of
     * external storage.
     */
    public static void shoot(View view, Activity activity) {
        int height = view.getHeight();
        // The first child's height replaces the view's own, so a scroll view 800 px tall holding
        // 2000 px of content gives a bitmap 2000 px tall.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            height = ((ViewGroup) view).getChildAt(0).getHeight();
        }
        // Both sides are kept at 1 px or more, because createBitmap rejects a size of zero, which
        // a view that has not been laid out yet reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes down first, so transparent parts of the view come out white in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/shoot.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
