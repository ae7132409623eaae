/*
 * Shows a paged list of account records posted for from AppConstants.PAY_DETAILED with the stored
 * access token. A pull-down refresh resets the page to 1 and a load-more raises it, and both then
 * call getData. getData's callback clears the list on page 1, appends each non-empty page to
 * modelList and hands the whole list to the adapter. The adapter is created only when the first
 * rows arrive. The no-data text shows whenever a successful answer carries no rows.
 */
package org.callalio.SlaapLekker.My;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.PayDetailedModel;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.json.JSONObject;

public class PayDetailedActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rec_list)
    XRecyclerView recList;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private Gson mGson;
    /**
     * All rows loaded so far, across pages. Page 1 empties it, and later pages append to it, so
     * the adapter always receives the full list rather than one page.
     */
    private List<PayDetailedModel.DataBean.ListBean> modelList;

    /**
     * Stays null until the first successful answer that has rows, so the list has no adapter
     * before then.
     */
    private PayDetailedAdapter payDetailedAdapter;

    /**
     * Page number starting at 1, sent as startPage. onLoadMore raises it before the request, a
     * failed request lowers it again, and refreshData sets it back to 1.
     */
    private int page = 1;
    /**
     * Sent as pageSize, so each request asks for at most 10 rows.
     */
    private static final int size = 10;//分页个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paydetailed);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("充值明细");
        mGson = new Gson();
        modelList = new ArrayList<>();
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this);
        mlayoutManager.setAutoMeasureEnabled(true);
        mlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(mlayoutManager);
        recList.setRefreshProgressStyle(22);
        recList.setLoadingMoreProgressStyle(0);
        // Footer texts for the loading state and for the end reached by setNoMore(true).
        recList.setFootViewText("加载中", "没有更多");

        recList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so a failure must lower it again, which
                // onError does.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Puts the list into its refreshing state each time the activity starts, not only when it
        // is first created.
        if (recList != null)
            recList.setRefreshing(true);
    }

    private void refreshData() {
        page = 1;
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Both values go into the JSON body as strings; the second load-more after a refresh sends
        // pageSize "10" and startPage "3".
        params.put("pageSize", "" + size);
        params.put("startPage", page + "");

        EasyHttp.post(AppConstants.PAY_DETAILED)
                .upJson(new JSONObject(params).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(PayDetailedActivity.this))
                .execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.getInstance().showToast(PayDetailedActivity.this, e.getMessage());
                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more started the request.
                recList.refreshComplete();// 结束下拉刷新、上拉加载
                recList.loadMoreComplete();
                // A failed later page is asked for again on the next load-more.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(String s) {
                // A page-1 answer is a refresh, so the old rows are dropped before the new ones
                // are added.
                if (page == 1) {//下拉刷新
                    modelList.clear();
                    // The shown rows follow the emptied list, also when this answer is empty or
                    // refused.
                    if (payDetailedAdapter != null) {
                        payDetailedAdapter.setListAll(modelList);
                    }
                }
                recList.refreshComplete();// 结束下拉刷新、上拉加载
                recList.loadMoreComplete();

                // Any answer whose code is not 0 leaves the list, the footer and the no-data text
                // as they are.
                PayDetailedModel model = mGson.fromJson(s, PayDetailedModel.class);
                if (model != null && model.getCode() == 0) {
                    // An empty list on any page shows the no-data text. On a later page the rows
                    // already loaded stay in the list.
                    if (model.getData().getList().size() > 0) {
                        tvNoData.setVisibility(View.GONE);
                        // Rows are appended, so two full pages give 20 rows, and the adapter is
                        // then given all of them.
                        modelList.addAll(model.getData().getList());
                        if (payDetailedAdapter == null) {
                            payDetailedAdapter = new PayDetailedAdapter(PayDetailedActivity.this);
                            recList.setAdapter(payDetailedAdapter);
                            payDetailedAdapter.setListAll(modelList);
                        } else {
                            payDetailedAdapter.setListAll(modelList);
                        }
                        if (model.getData().isIsLastPage()) {//没有更多了
                            // Marks the end of the data, so the footer shows its no-more text.
                            recList.setNoMore(true);
                        }
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}
