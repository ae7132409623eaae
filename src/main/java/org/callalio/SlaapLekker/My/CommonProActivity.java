/*
 * Loads the FAQ once, from onCreate. getData sends a GET with the stored token, and Gson parses
 * the reply into FaqModel. Each question is then followed by its answer on the next line, with a
 * blank line between entries, and the result goes into one TextView. A non-zero code or a missing
 * list shows the server's message as a toast instead.
 */
package org.callalio.SlaapLekker.My;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.FaqModel;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;

/**
 * 常见问题: shows the questions and answers the server sends.
 */
public class CommonProActivity extends BaseActivity {

    private TextView tvContent;
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pro);
        ((TextView) findViewById(R.id.tv_title)).setText("常见问题");
        tvContent = findViewById(R.id.tv_content);
        mGson = new Gson();
        getData();
    }

    private void getData() {
        EasyHttp.get(AppConstants.COMPRO)
                .headers("accessToken", SharedPreferencesUtils.getToken(CommonProActivity.this))
                .headers("content-type", "application/json")
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        FaqModel model = mGson.fromJson(response, FaqModel.class);
                        // Null only for an empty body, and in that case the screen stays blank
                        // with no toast.
                        if (model != null) {
                            if (model.getCode() == 0 && model.getData() != null) {
                                // For the items Q1/A1 and Q2/A2 the builder holds
                                // "Q1\nA1\n\nQ2\nA2\n\n", and trim removes the trailing blank
                                // line. An empty list gives empty text.
                                StringBuilder text = new StringBuilder();
                                for (FaqModel.DataBean item : model.getData()) {
                                    text.append(item.getQuestion()).append("\n").append(item.getAnswer()).append("\n\n");
                                }
                                tvContent.setText(text.toString().trim());
                            } else {
                                // Also reached when the code is 0 but data is missing, and then
                                // the toast shows whatever message the server sent.
                                ToastUtil.getInstance().showToast(CommonProActivity.this, model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }) {
                });
    }
}
