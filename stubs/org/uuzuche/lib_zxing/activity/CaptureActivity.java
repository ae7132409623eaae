// Stand-in for lib_zxing's camera scanner (not served): a screen where the text of the QR code is typed in instead of scanned.
package org.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The confirm button (android.R.id.button1) returns RESULT_OK with "result_string", the text of
 * the field (android.R.id.edit), and "result_type": 1 for a text, 2 for an empty field. Back
 * returns RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("扫描二维码：请输入二维码的内容");
        final EditText editText = new EditText(this);
        editText.setId(android.R.id.edit);
        editText.setHint("二维码内容");
        Button button = new Button(this);
        button.setId(android.R.id.button1);
        button.setText("确定");
        layout.addView(title);
        layout.addView(editText);
        layout.addView(button);
        setContentView(layout);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("result_type", text.isEmpty() ? 2 : 1);
                intent.putExtra("result_string", text);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
