/*
 * Shows the user's message list as a paged ListView inside a pull-to-refresh layout, loading five
 * items per page from the server with the stored access token. RefreshData fetches page mPage;
 * page 1 replaces dataList and later pages append to it, and one MsgAdapter is built over that
 * list. In normal mode, tapping a row asks the server to mark it read. Depending on its subtype,
 * the tap then either stores patient and report data and switches MainActivity to page 0, or opens
 * Wi-Fi setup. In edit mode a tap toggles the row's check flag instead, and the delete and
 * mark-read buttons act on the checked rows, broadcasting through sendMsg when the server accepts.
 */
package org.callalio.SlaapLekker.Message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseFragment;
import org.callalio.SlaapLekker.DataInfo.MsgModel;
import org.callalio.SlaapLekker.DevBind.WifiConfigTwoActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.json.JSONObject;

public class MsgFragment extends BaseFragment {

    @BindView(R.id.lv_msg)
    ListView lvMsg;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rl_set)
    RelativeLayout rlSet;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Page number sent as startPage, starting at 1. Load-more raises it before the request and
     * pull-to-refresh resets it to 1. If a later page fails, onError steps it back, so the next
     * load-more asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Last parsed list response. It is kept because a subtype-2 tap reads the account's last
     * serial number from it.
     */
    private MsgModel msgModel;
    /**
     * Rows the adapter draws. Page 1 responses clear it, later pages append, a successful delete
     * removes matched ids, and each row's check flag holds the edit-mode selection.
     */
    private List<MsgModel.DataBean.ListBean> dataList;
    /**
     * Ids of checked rows. It is rebuilt before each delete or mark-read request and read again in
     * that request's success callback to find the rows to update.
     */
    private List<String> idList;
    private MsgAdapter msgAdapter;
    private Unbinder unbinder;
    /**
     * True while edit mode is on. It switches a row tap from opening the message to toggling its
     * check.
     */
    private boolean isEdit;
    /**
     * Reused for every Wi-Fi setup launch; the same keys are overwritten each time.
     */
    private Bundle mBundle;
    private Gson mGson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views and click handlers to the inflated layout. The returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners, so they stay null until the next
        // onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView() {

        // The lists and helpers are created here because RefreshData and the click handlers use
        // dataList, idList, mBundle and mGson without null checks.
        dataList = new ArrayList<>();
        idList = new ArrayList<>();
        mBundle = new Bundle();
        mGson = new Gson();
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!isEdit) {
                    // Marks the tapped message read by appending its id to the endpoint. On
                    // success the row's state becomes 1, the list redraws and a broadcast goes
                    // out; errors are ignored. The navigation below runs at once, without waiting
                    // for this answer.
                    EasyHttp.get(AppConstants.SETREADED + dataList.get(position).getId())
                            .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                            .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    dataList.get(position).setState(1);
                                    msgAdapter.notifyDataSetChanged();
                                    sendMsg();
                                }

                                @Override
                                public void onError(ApiException e) {

                                }
                            }) {
                            });

                    // Subtypes 1, 6 and 7 store the row's patient id and report time, then a type
                    // of 0, 1 or 2 respectively, and select MainActivity page 0. Subtype 2 opens
                    // Wi-Fi setup, and any other subtype only sends the mark-read request above.
                    switch (dataList.get(position).getSubType()) {
                        case 1:
                            SharedPreferencesUtils.setPatientId(dataList.get(position).getPatientId() + "", getActivity());
                            SharedPreferencesUtils.setTime(dataList.get(position).getReportTime(), getActivity());
                            SharedPreferencesUtils.setType(0, getActivity());
                            ((MainActivity) getActivity()).selectPage(0);
                            break;
                        case 2:
                            // msgModel holds the most recent list response, so the serial number
                            // comes from whichever page loaded last.
                            mBundle.putString("sn", msgModel.getAccount().getLastSn());
                            mBundle.putInt("flag", 0);
                            mBundle.putBoolean("isShow", false);
                            mBundle.putBoolean("isShowSkip", false);
                            mBundle.putInt("wifiType", SharedPreferencesUtils.getWifiType(getActivity()));
                            OpenActivity(getActivity(), WifiConfigTwoActivity.class, mBundle);
                            break;
                        case 6:
                            SharedPreferencesUtils.setPatientId(dataList.get(position).getPatientId() + "", getActivity());
                            SharedPreferencesUtils.setTime(dataList.get(position).getReportTime(), getActivity());
                            SharedPreferencesUtils.setType(1, getActivity());
                            ((MainActivity) getActivity()).selectPage(0);
                            break;
                        case 7:
                            SharedPreferencesUtils.setPatientId(dataList.get(position).getPatientId() + "", getActivity());
                            SharedPreferencesUtils.setTime(dataList.get(position).getReportTime(), getActivity());
                            SharedPreferencesUtils.setType(2, getActivity());
                            ((MainActivity) getActivity()).selectPage(0);
                            break;
                    }
                } else {
                    // The check image's selected state and the row's check flag flip together, so
                    // the delete and mark-read buttons act on the same selection that is drawn.
                    ImageView ivCheck = view.findViewById(R.id.iv_check);
                    if (ivCheck.isSelected()) {
                        ivCheck.setSelected(false);
                        dataList.get(position).setCheck(false);
                    } else {
                        ivCheck.setSelected(true);
                        dataList.get(position).setCheck(true);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first page loads before the listener is set, so this first request does not come
        // from a pull gesture.
        RefreshData();
        smartRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefresh.setEnableLoadMore(true);//是否启用上拉加载功能
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onError steps it back if the request
                // fails.
                mPage++;
                RefreshData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                RefreshData();
            }
        });
    }

    /**
     * Broadcasts first, then posts startPage and pageSize as JSON. For example, after two
     * load-mores mPage is 3 and the body is {"startPage":"3","pageSize":"5"}.
     */
    private void RefreshData() {
        sendMsg();
        Map<String, String> maps = new HashMap<>();
        maps.put("startPage", mPage + "");
        maps.put("pageSize", "5");
        EasyHttp.post(AppConstants.GETMSGLIST)
                .upJson(new JSONObject(maps).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (getActivity() == null) {
                            return; // the screen closed before the answer came
                        }
                        // Parses the body into MsgModel. If the result or its data is null, the
                        // list, the empty hint and the refresh indicators are all left as they
                        // were.
                        msgModel = mGson.fromJson(s, MsgModel.class);
                        if (msgModel != null && msgModel.getData() != null) {
                            // The empty hint is shown when page 1 returns no items, and hidden
                            // otherwise.
                            if (mPage == 1 && msgModel.getData().getList().size() == 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                            // On page 1 the rows are replaced, so a pull-to-refresh does not
                            // duplicate them; later pages append.
                            if (mPage == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(msgModel.getData().getList());
                            smartRefresh.finishRefresh();
                            // When the requested page equals the server's lastPage, for example
                            // page 4 of 4, the footer stops offering more. Otherwise only the
                            // loading indicator stops.
                            if (msgModel.getData().getLastPage() == mPage) {
                                smartRefresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                            // If nothing at all has loaded, load-more is turned off, and on again
                            // once rows have loaded.
                            if (dataList.size() == 0) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }
                            // The adapter is created over dataList on the first successful load;
                            // later results only ask it to redraw.
                            if (msgAdapter == null) {
                                msgAdapter = new MsgAdapter(dataList, getActivity());
                                lvMsg.setAdapter(msgAdapter);
                            } else {
                                msgAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtil.getInstance().showToast(getActivity(), e.getMessage());
                        // The indicators stop, and a failed later page is asked for again next time.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        if (mPage > 1) {
                            mPage--;
                        }
                    }
                }) {
                });
    }

    /**
     * Sends a broadcast with a fixed custom action and no extras, unless the fragment has already
     * left its activity (an answer that came after the screen closed).
     */
    private void sendMsg() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.zw.broadcasereceiver.MYRECEIVER");
        getActivity().sendBroadcast(intent);
    }

    @OnClick({R.id.tv_edit, R.id.tv_del, R.id.tv_allread})
    public void onViewClicked(View view) {
        // Ignores a click that ClickUtil reports as a double click on this view.
        if (ClickUtil.isDoubleClick(getActivity(), view))
            return;
        switch (view.getId()) {
            case R.id.tv_edit:
                if (msgAdapter == null) {
                    // No page has loaded yet, so there is nothing to edit.
                    break;
                }
                // Entering edit mode shows the action bar with an animation and turns off refresh
                // and load-more. This keeps the rows from being replaced or extended while they
                // are being checked.
                if (!isEdit) {
                    tvEdit.setText("取消");
                    isEdit = true;
                    rlSet.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.open));
                    rlSet.setVisibility(View.VISIBLE);
                    smartRefresh.setEnableRefresh(false);//是否启用下拉刷新功能
                    smartRefresh.setEnableLoadMore(false);//是否启用上拉加载功能
                    msgAdapter.setChecksShow(false);
                } else {
                    tvEdit.setText("编辑");
                    isEdit = false;
                    rlSet.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.close));
                    rlSet.setVisibility(View.INVISIBLE);
                    // Leaving edit mode clears every row's check flag, so the next edit session
                    // starts with nothing selected.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setCheck(false);
                    }
                    msgAdapter.notifyDataSetChanged();
                    // Refresh and load-more come back on. A later RefreshData turns load-more off
                    // again if the list is still empty.
                    smartRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
                    smartRefresh.setEnableLoadMore(true);//是否启用上拉加载功能
                }
                // The adapter is told the final mode once, after either branch has run.
                msgAdapter.setChecksShow(isEdit);
                break;
            case R.id.tv_del:
                // Collects the checked rows' ids as strings. If none are checked, a toast is shown
                // and no request is sent.
                idList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isCheck()) {
                        idList.add(dataList.get(i).getId() + "");
                    }
                }
                if (idList.size() > 0) {
                    Map<String, Object> maps = new HashMap<>();
                    // The ids go to the server as a JSON array under the key list.
                    maps.put("list", idList);
                    EasyHttp.post(AppConstants.DELMSG)
                            .upJson(new JSONObject(maps).toString())
                            .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                            .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    // On success, each collected id is compared with the rows by
                                    // its string form and matching rows are removed. The adapter
                                    // then gets the list and a broadcast goes out; on error the
                                    // list is left unchanged.
                                    for (int i = 0; i < idList.size(); i++) {
                                        String idStr = idList.get(i);
                                        for (int j = 0; j < dataList.size(); j++) {
                                            if (idStr.equals(dataList.get(j).getId() + "")) {
                                                dataList.remove(j);
                                            }
                                        }
                                    }
                                    msgAdapter.setDataList(dataList);
                                    sendMsg();
                                }

                                @Override
                                public void onError(ApiException e) {

                                }
                            }) {
                            });
                } else {
                    ToastUtil.getInstance().showToast(getActivity(), "请勾选需要删除的消息");
                }
                break;
            case R.id.tv_allread:
                idList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isCheck()) {
                        idList.add(dataList.get(i).getId() + "");
                    }
                }
                if (idList.size() > 0) {
                    // The checked ids are appended to the mark-read endpoint in the form produced
                    // by List.toString.
                    EasyHttp.get(AppConstants.SETREADED + idList.toString())
                            .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                            .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    // On success, matching rows get state 1 and the adapter is
                                    // updated. The rows stay checked and edit mode stays on.
                                    for (int i = 0; i < idList.size(); i++) {
                                        String idStr = idList.get(i);
                                        for (int j = 0; j < dataList.size(); j++) {
                                            if (idStr.equals(dataList.get(j).getId() + "")) {
                                                dataList.get(j).setState(1);
                                            }
                                        }
                                    }
                                    msgAdapter.setDataList(dataList);
                                    sendMsg();
                                }

                                @Override
                                public void onError(ApiException e) {

                                }
                            }) {
                            });
                } else {
                    ToastUtil.getInstance().showToast(getActivity(), "请勾选需要阅读的消息");
                }
                break;
        }
    }
}
