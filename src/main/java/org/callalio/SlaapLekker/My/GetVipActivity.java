/*
 * Shows a membership purchase screen with three price tiers, a coin balance, a service-agreement
 * tick box and a share entry, and sends each purchase to the server. After the views are bound,
 * init sets up Gson and the tick box, then initData registers with the WeChat API, asks the server
 * whether the first tier may be claimed free, and fetches the share link. Every resume reloads the
 * coin balance. The fields experienceAllow and mIndex are shared state: setPayBg reads both to
 * paint the selected tier and the button text, and the open button uses both to choose between a
 * free claim and a WeChat payment request. A successful share is reported back to the server, and
 * a code 0 reply reruns initData.
 */
package org.callalio.SlaapLekker.My;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.HashMap;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.BalanceModel;
import org.callalio.SlaapLekker.DataInfo.GetCodeModel;
import org.callalio.SlaapLekker.DataInfo.GetOrderModel;
import org.callalio.SlaapLekker.DataInfo.ShareModel;
import org.callalio.SlaapLekker.DataInfo.WxPayModel;
import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.json.JSONObject;

public class GetVipActivity extends BaseActivity {

    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.tv_warning_text)
    TextView tvWarningText;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_12)
    TextView tv12;
    @BindView(R.id.tv_not_12)
    TextView tvNot12;
    @BindView(R.id.iv_12_check)
    ImageView iv12Check;
    @BindView(R.id.rl_12)
    RelativeLayout rl12;
    @BindView(R.id.iv_50_check)
    ImageView iv50Check;
    @BindView(R.id.rl_50)
    RelativeLayout rl50;
    @BindView(R.id.iv_88_check)
    ImageView iv88Check;
    @BindView(R.id.rl_88)
    RelativeLayout rl88;
    @BindView(R.id.tv_first_pay)
    TextView tvFirstPay;
    @BindView(R.id.tv_coin_num)
    TextView tvCoinNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_share_money)
    TextView tvShareMoney;
    /**
     * Agreement tick state. It starts ticked and is flipped by the iv_check click, then copied
     * into ivCheck's selected flag, which is what the open button actually checks.
     */
    private boolean isCheck = true;

    /**
     * Selected tier: 0, 1 or 2 for the rl_12, rl_50 and rl_88 rows. WxPay also sends it as the
     * payment type, so tapping the 50 row posts type "1".
     */
    private int mIndex = 0;
    private Gson mGson;
    /**
     * Set from the pay-status reply and false until that reply arrives. While it is true the first
     * tier costs 0, so tier 0 claims instead of paying.
     */
    private boolean experienceAllow;
    /**
     * Created in initData and used by WxPay, so a payment needs initData to have run first.
     */
    private IWXAPI msgApi;
    /**
     * Share link from the server. It stays empty until getShareUrl receives a non-empty one, and
     * only then is the share row made visible.
     */
    private String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getvip);
        // Binding must come before init, which reads ivCheck and tvNot12.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the coin count is
        // refetched each time the screen returns to the front.
        getBalance();
    }

    private void initData() {
        // initData runs again after each successful share, so the API object is then recreated and
        // registered again.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp(AppConstants.WXID);
        // Asks whether the first tier is free. Code 0 stores the answer and repaints; code 2
        // clears the stored token and patient id and restarts at login; any other code shows the
        // server message and closes the screen; a null model does nothing.
        EasyHttp.get("/prosessionalCount/get/paystatus")
                .headers("accessToken", SharedPreferencesUtils.getToken(GetVipActivity.this))
                .headers("content-type", "application/json")
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        GetOrderModel model = mGson.fromJson(response, GetOrderModel.class);
                        if (model != null) {
                            if (model.getCode() == 0) {
                                experienceAllow = model.isData();
                                // Free case: the tier price reads 0, the struck-through regular
                                // price and the first-pay badge are shown, and the title is
                                // hidden. Otherwise the price reads 12 and the title is shown.
                                if (experienceAllow) {
                                    tvFirstPay.setVisibility(View.VISIBLE);
                                    tvNot12.setVisibility(View.VISIBLE);
                                    tv12.setText("0");
                                    tvTitleText.setVisibility(View.INVISIBLE);
                                } else {
                                    tvFirstPay.setVisibility(View.GONE);
                                    tvNot12.setVisibility(View.GONE);
                                    tv12.setText("12");
                                    tvTitleText.setVisibility(View.VISIBLE);
                                }
                                // Repaints the current tier so the button and amount match the new
                                // experienceAllow. For example, with tier 0 selected and the
                                // answer true, the button gets the free-claim label and the amount
                                // becomes 0.
                                setPayBg();
                            } else if (model.getCode() == 2) {
                                SharedPreferencesUtils.setToken("", GetVipActivity.this);
                                SharedPreferencesUtils.setPatientId(null, GetVipActivity.this);
                                OpenActivityForClear(GetVipActivity.this, LoginActivity.class);
                                finish();
                            } else {
                                ToastUtil.getInstance().showToast(GetVipActivity.this, model.getMessage());
                                finish();
                            }
                        }
                    }

                    // On a failed request nothing changes, so experienceAllow keeps its previous
                    // value and the layout keeps its current texts.
                    @Override
                    public void onError(ApiException e) {

                    }
                }) {
                });
        // Fired right after the pay-status request without waiting for it, so the two replies may
        // arrive in either order.
        getShareUrl();
    }

    private void init() {
        mGson = new Gson();
        ivCheck.setSelected(isCheck);
        // Marks tvNot12 as a crossed-out price. It only becomes visible when the free first tier
        // is offered.
        tvNot12.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线


        initData();
    }

    /**
     * 获取金币数量
     */
    private void getBalance() {
        // A balance of 0 hides the balance row and shows the warning text. Any other value shows
        // the row with the number, e.g. 30 is printed as "30". Replies with a non-zero code leave
        // the views unchanged.
        EasyHttp.get("/prosessional/get/balance")
                .headers("accessToken", SharedPreferencesUtils.getToken(GetVipActivity.this))
                .headers("content-type", "application/json")
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        BalanceModel model = mGson.fromJson(response, BalanceModel.class);
                        if (model != null) {
                            if (model.getCode() == 0) {
                                if (model.getData() == 0) {
                                    llBalance.setVisibility(View.GONE);
                                    tvWarningText.setVisibility(View.VISIBLE);
                                } else {
                                    llBalance.setVisibility(View.VISIBLE);
                                    tvCoinNum.setText("" + model.getData());
                                    tvWarningText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }) {
                });
    }

    private void getShareUrl() {
        // Shows the share row, the reward text and stores the URL only when the reply carries a
        // non-empty URL. A null model or null data leaves the row as it was.
        EasyHttp.get("/prosessionalCount/get/shareurl")
                .headers("accessToken", SharedPreferencesUtils.getToken(GetVipActivity.this))
                .headers("content-type", "application/json")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ShareModel model = mGson.fromJson(response, ShareModel.class);
                        if (model != null) {
                            ShareModel.DataBean data = model.getData();
                            if (data != null) {
                                if (data.getShareUrl() != null && data.getShareUrl().length() > 0) {
                                    llShare.setVisibility(View.VISIBLE);
                                    tvShareMoney.setText(data.getSlb());
                                    mUrl = data.getShareUrl();
                                } else {
                                    llShare.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @OnClick({R.id.iv_check, R.id.rl_12, R.id.rl_50, R.id.rl_88, R.id.tv_detail, R.id.tv_agreement, R.id.tv_open, R.id.ll_share})
    public void onViewClicked(View view) {
        // Returns before any branch runs when ClickUtil reports a double click on this view.
        if (ClickUtil.isDoubleClick(this, view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_check:
                // Flips the tick and copies it into the view's selected state, which is the value
                // the open button reads.
                if (!isCheck) {
                    isCheck = true;
                } else {
                    isCheck = false;
                }
                ivCheck.setSelected(isCheck);
                break;
            // Each tier row sets mIndex and repaints. The index chosen here is also the type that
            // WxPay sends.
            case R.id.rl_12:
                mIndex = 0;
                setPayBg();
                break;
            case R.id.rl_50:
                mIndex = 1;
                setPayBg();
                break;
            case R.id.rl_88:
                mIndex = 2;
                setPayBg();
                break;
            case R.id.tv_agreement:
                OpenActivity(GetVipActivity.this, PayAgreementActivity.class);
                break;
            case R.id.tv_detail:
                OpenActivity(GetVipActivity.this, PayDetailedActivity.class);
                break;
            case R.id.tv_open:
                // Nothing is sent until the agreement is ticked. The toast asks the user to tick
                // the service agreement first.
                if (!ivCheck.isSelected()) {
                    ToastUtil.getInstance().showToast(getApplication(), "请先勾选睡客服务协议");
                    return;
                }
                // Only tier 0 with experienceAllow true goes to the free claim. Tier 0 without it,
                // and tiers 1 and 2, go to WeChat payment.
                if (mIndex == 0) {
                    if (experienceAllow) {
                        getFree();
                    } else WxPay();
                } else WxPay();
                break;
            case R.id.ll_share:
                // Uses whatever getShareUrl last stored in mUrl. The row is only made visible by
                // that method once a non-empty URL is set.
                UMWeb web = new UMWeb(mUrl);
                web.setTitle("【品牌故事】多一刻陪伴 多一份安心");
                // Offers WeChat chat and Moments as share targets, and the result goes to
                // shareListener.
                new ShareAction(GetVipActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
                break;
        }
    }

    private void getFree() {
        // Claims the free tier. Code 0 shows a success toast and closes; code 2 clears the token
        // and patient id and opens login; any other code shows the server message and closes.
        EasyHttp.post("/prosessionalCount/first/pay")
                .headers("accessToken", SharedPreferencesUtils.getToken(GetVipActivity.this))
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        GetCodeModel model = mGson.fromJson(response, GetCodeModel.class);
                        if (model != null) {
                            if (model.getCode() == 0) {
                                ToastUtil.getInstance().showToast(GetVipActivity.this, "领取成功");
                                finish();
                            } else if (model.getCode() == 2) {
                                SharedPreferencesUtils.setToken("", GetVipActivity.this);
                                SharedPreferencesUtils.setPatientId(null, GetVipActivity.this);
                                OpenActivityForClear(GetVipActivity.this, LoginActivity.class);
                                finish();
                            } else {
                                ToastUtil.getInstance().showToast(GetVipActivity.this, model.getMessage());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }) {
                });
    }

    private void WxPay() {
        // The body is JSON with the tier index as "type" and the current time in milliseconds as
        // "timeStamp", both as strings. For example, the 88 row sends type "2".
        Map<String, String> map = new HashMap<>();
        map.put("type", mIndex + "");
        map.put("timeStamp", System.currentTimeMillis() + "");
        EasyHttp.post("/prosessionalCount/weixin/pay")
                .upJson(new JSONObject(map).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(GetVipActivity.this))
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        WxPayModel model = mGson.fromJson(response, WxPayModel.class);
                        // Copies the server's order fields one by one into a PayReq and hands it
                        // to WeChat through msgApi, then stores the prepay id in preferences.
                        // Nothing happens when the model or its data is null.
                        if (model != null && model.getData() != null) {
                            PayReq request = new PayReq();
                            request.appId = model.getData().getAppid();
                            request.partnerId = model.getData().getPartnerid();
                            request.prepayId = model.getData().getPrepayid();
                            request.nonceStr = model.getData().getNoncestr();
                            request.timeStamp = model.getData().getTimestamp();
                            request.packageValue = model.getData().getPackageX();
                            request.sign = model.getData().getSign();
                            msgApi.sendReq(request);
                            SharedPreferencesUtils.setPrepapayId(model.getData().getPrepayid(), GetVipActivity.this);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }) {
                });
    }

    /**
     * Paints the selection for mIndex: only the chosen row is selected and only its check icon is
     * visible, and the button and amount texts follow the tier. Tier 0 depends on experienceAllow:
     * 0 with the free-claim label when free, otherwise 12 with the top-up label. Any other mIndex
     * changes nothing.
     */
    public void setPayBg() {
        switch (mIndex) {
            case 0:
                rl12.setSelected(true);
                rl50.setSelected(false);
                rl88.setSelected(false);

                iv12Check.setVisibility(View.VISIBLE);
                iv50Check.setVisibility(View.GONE);
                iv88Check.setVisibility(View.GONE);
                if (experienceAllow) {
                    tvOpen.setText("免费领取");
                    tvMoney.setText("0");
                } else {
                    tvOpen.setText("立即充值");
                    tvMoney.setText("12");
                }
                break;
            case 1:
                rl12.setSelected(false);
                rl50.setSelected(true);
                rl88.setSelected(false);

                iv12Check.setVisibility(View.GONE);
                iv50Check.setVisibility(View.VISIBLE);
                iv88Check.setVisibility(View.GONE);
                tvOpen.setText("立即充值");
                tvMoney.setText("50");
                break;
            case 2:
                rl12.setSelected(false);
                rl50.setSelected(false);
                rl88.setSelected(true);

                iv12Check.setVisibility(View.GONE);
                iv50Check.setVisibility(View.GONE);
                iv88Check.setVisibility(View.VISIBLE);
                tvOpen.setText("立即充值");
                tvMoney.setText("88");
                break;
        }
    }

    /**
     * Only onResult acts. Start, failure and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.getInstance().showToast(GetVipActivity.this, "分享成功");
            // Reports the share to the server. Code 0 reruns initData, so the pay status and share
            // link are fetched again; code 2 clears the token and patient id and opens login;
            // other codes only show the message and keep the screen open.
            EasyHttp.get("/prosessionalCount/sharesucess")
                    .headers("accessToken", SharedPreferencesUtils.getToken(GetVipActivity.this))
                    .headers("content-type", "application/json")
                    .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            GetOrderModel model = mGson.fromJson(response, GetOrderModel.class);
                            if (model != null) {
                                if (model.getCode() == 0) {
                                    initData();
                                } else if (model.getCode() == 2) {
                                    SharedPreferencesUtils.setToken("", GetVipActivity.this);
                                    SharedPreferencesUtils.setPatientId(null, GetVipActivity.this);
                                    OpenActivityForClear(GetVipActivity.this, LoginActivity.class);
                                    finish();
                                } else {
                                    ToastUtil.getInstance().showToast(GetVipActivity.this, model.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(ApiException e) {

                        }
                    }) {
                    });
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
