/*
 * Justifies plain String text by drawing it one character at a time. Every wrapped line except the
 * last is stretched to the full width, with the spare space shared equally between its characters.
 * Line breaks and baselines still come from the TextView's own layout; only the painting is
 * replaced. The alignOnlyOneLine attribute also stretches text that fits on one line, which would
 * otherwise be drawn unstretched as a last line.
 */
package org.callalio.SlaapLekker.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import org.callalio.SlaapLekker.R;

public class AlignTextView extends AppCompatTextView {

    /**
     * Read once from XML in init and false by default; when false, single-line text takes the
     * last-line branch and keeps its natural spacing.
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        alignOnlyOneLine = typedArray.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false);
        typedArray.recycle();
        // Copies the XML text color into the paint through the override below, because onDraw
        // paints with getPaint() directly instead of going through the superclass.
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // Styled text such as a Spanned fails this test and is drawn normally, since the character
        // loop would drop its spans.
        if (!(text instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String srcText = text.toString();
        Layout layout = getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are measured from the top of the text area, so the top padding is
            // added.
            int lineBaseLine = layout.getLineBaseline(i) + getPaddingTop();
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            // Checked before the last-line test so that a lone line is stretched when the
            // attribute is on.
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                drawScaledText(canvas, srcText.substring(start, end), lineBaseLine, StaticLayout.getDesiredWidth(srcText, start, end, getPaint()));
            } else if (i == layout.getLineCount() - 1) {
                // substring(start) takes everything to the end of the text, drawn with natural
                // spacing.
                canvas.drawText(srcText.substring(start), getPaddingLeft(), lineBaseLine, getPaint());
                break;
            } else {
                drawScaledText(canvas, srcText.substring(start, end), lineBaseLine, StaticLayout.getDesiredWidth(srcText, start, end, getPaint()));
            }
        }
    }

    /**
     * Draws a line with its characters spread evenly over the available width.
     *
     * @param line         The content of the line to be drawn
     * @param lineBaseLine lineBaseline
     * @param lineWidth    lineWidth
     */
    private void drawScaledText(Canvas canvas, String line, float lineBaseLine, float lineWidth) {
        if (line.length() < 1) {
            return;
        }
        float x = getPaddingLeft();
        // A line ending in a newline closes a paragraph and is drawn unstretched, as is a single
        // character with no gap to widen.
        boolean isEndWithEndFlag = (line.charAt(line.length() - 1) == '\n');
        int jumpCount = line.length() - 1;
        if (isEndWithEndFlag || jumpCount == 0) {
            canvas.drawText(line, x, lineBaseLine, getPaint());
            return;
        }
        // With measured width 300, padding 10 on each side and a 6-character line of width 250,
        // each of the 5 gaps gets (300 - 250 - 20) / 5 = 6 extra pixels, so the last character
        // ends at the right padding edge.
        float d = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / jumpCount;
        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, lineBaseLine, getPaint());
            x += cw + d;
        }
    }
}
