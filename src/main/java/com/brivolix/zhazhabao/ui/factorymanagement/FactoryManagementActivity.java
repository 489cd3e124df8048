/*
 * Shows a paged list of exit orders filtered by a set of criteria fields, which are packed into
 * one JSON string on each request. A dropdown switches between normal browsing and a batch select
 * mode, either void or write-off. In select mode, row taps toggle per-row flags and the action
 * button opens a dialog. submitExitOperation then joins the flagged order numbers and
 * operateExitOrders posts them, after which the screen returns to browsing. Filters come from the
 * status popup, the date picker and the search screen's result, and each change reloads page 1
 * through loadExitList. A role-based config request decides which entries of the manage popup are
 * visible.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.Data;
import com.brivolix.zhazhabao.ui.permitthrough.ConfigureData;
import com.brivolix.zhazhabao.ui.qrcode.QRCodeActivity;
import com.evtaro.comment.User;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import com.alibaba.fastjson.JSONObject;
import app.factory.dialog.CancellationDialog;
import app.factory.dialog.RemarkDialog;
import app.factory.dialog.ScanTypePopup;
import app.factory.dialog.StatusPopup;
import app.calendar.CalendarDialog;
import app.listener.ClickCallback;
import app.util3.PrefsHelper;
import app.util3.StatsTracker;
import app.util3.ToastUtil;
import app.util3.UserHelper;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出场单管理
 */
public class FactoryManagementActivity extends BaseActivity implements ClickCallback {

    private SmartRefreshLayout refreshLayout;

    /**
     * 管理
     */
    private ScanTypePopup operationPopup;

    /**
     * 状态
     */
    private StatusPopup statusPopup;

    private FactoryManagementAdapter adapter;

    /**
     * This is the same list instance that the adapter displays, so row positions index it
     * directly. loadExitList clears it on a refresh and appends to it on load-more.
     */
    private List<ExitData.Data> exitDataList;

    /**
     * 选择的出场单操作类型
     * -1 ：默认
     * 0 ： 出场单作废
     * 1 ： 出场单核销
     */
    private int operationType = -1;

    /**
     * 作废弹窗
     */
    private CancellationDialog voidDialog;

    /**
     * 核销弹窗
     */
    private RemarkDialog writeOffDialog;

    /**
     * Carries the criteria shown on the search screen. It is sent to that screen in an Intent and
     * refilled from its result in onActivityResult.
     */
    private SearchData searchData;

    /**
     * 日期
     */
    private CalendarDialog datePicker;

    /**
     * Sent as the "month" request field. After a search, tv_time shows it, or "日期" when it is
     * null.
     */
    private String month;

    /**
     * 状态
     */
    private String status;

    /**
     * 出场单号
     */
    private String exitOrderNo;

    /**
     * 客户名称
     */
    private String cName;

    /**
     * 客户Id
     */
    private String cNameId;

    /**
     * 司机姓名
     */
    private String driverName;

    /**
     * 车牌
     */
    private String driverNumber;

    /**
     * 车队
     */
    private String motorcadeName;

    /**
     * 消纳厂
     */
    private String disposalName;

    /**
     * Together with releaseTimeEnd, set only from the search result (timeStart/timeEnd).
     */
    private String releaseTimeStart;

    private String releaseTimeEnd;

    /**
     * Together with realReleaseTimeEnd, set both by the date picker and by the search result
     * (ofTimeStart/ofTimeEnd).
     */
    private String realReleaseTimeStart;

    private String realReleaseTimeEnd;

    /**
     * 排班计划Id
     */
    private String scheduleId;

    /**
     * 是否自营车
     */
    private String isOwnCar = "0";

    /**
     * 是否飞单
     */
    private String isFly;

    /**
     * 页码
     */
    private int pageNo = 1;

    private List<Data> configList;


    /**
     * 带tag的控件，方便后台配置显示隐藏
     */
    private List<View> taggedViews;

    /**
     * 是否需要卸货
     * 1 需要卸货
     */
    private String needXieHuo;


    /**
     * 当前选中的管理模式
     * true: 出场单作废 / 出场单核销
     * false: 默认
     */
    private boolean rightSelectMode = false;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_factorymanagement;
    }

    /**
     * needXieHuo is read before StatusPopup and the adapter are built because both receive it.
     * fetchConfigureList runs last because it walks the view tree of operationPopup, which must
     * already exist. init never calls loadExitList itself; the list loads once onResume runs.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setTitile("出场单管理");
        setRightText("管理");
        // "1" means orders go through unloading, so write-off mode lists status "10" (已卸货) instead
        // of "0" (待核销).
        needXieHuo = getIntent().getStringExtra("isNeedXieHuo");
        // The manage button stays hidden until fetchConfigureList finds a config entry with isShow
        // "1".
        viewHelper.getView(R.id.base_right_text).setVisibility(View.GONE);
        // Saved search prefs are wiped so every visit starts with an empty SearchData.
        PrefsHelper.getInstance().clearPrefsWithName(SearchData.class, "search");
        searchData = new SearchData();

        //出场单管理下拉弹窗
        setRightOnClick(v -> {
            // In select mode the right button reads "取消" and leaves that mode. It restores the
            // browsing UI, then re-applies the status shown in tv_status. That reloads page 1, and
            // the fresh list replaces the rows along with their selection flags.
            if (operationType == 0 || operationType == 1) {
                rightSelectMode = false;
                operationType = -1;
                setRightText("管理");
                viewHelper.setVisible(R.id.tv_cancellation, false);
                viewHelper.setVisible(R.id.view_placeholder, false);
                operationType = -1;
                adapter.selectMode = operationType;
                viewHelper.setVisible(R.id.viewgroup_status, true);
                setTitile("出场单管理");
                adapter.notifyDataSetChanged();
                applyStatusFilter(viewHelper.getText(R.id.tv_status));
            } else {
                operationPopup.showAsDropDown(getRightView());
            }
        });

        //出场单作废弹窗
        voidDialog = new CancellationDialog(this);
        voidDialog.setListener(new CancellationDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                // Voiding needs no extra input, so both the limit-flow value and the remark are
                // passed as null.
                submitExitOperation(null, null);
            }
        });

        //出场单核销弹窗
        writeOffDialog = new RemarkDialog(this);
        // The two dialog values reach the request as "holder" and "writtenRemark"; see the call at
        // the end of submitExitOperation.
        writeOffDialog.setListener((limitFlow, remark) -> submitExitOperation(limitFlow, remark));

        //出场单下拉弹窗
        operationPopup = new ScanTypePopup(this);
        // Type 0 is void and 1 is write-off; both set adapter.selectMode and operationType to the
        // type. Any other type leaves them at -1 and opens the QR scan page.
        operationPopup.setListener(type -> {
            adapter.selectMode = (type == 0 || type == 1) ? type : -1;
            operationType = adapter.selectMode;
            //出场单作废
            if (type == 0) {
                setRightText("取消");
                adapter.notifyDataSetChanged();
                viewHelper.setVisible(R.id.tv_cancellation, true);
                viewHelper.setVisible(R.id.view_placeholder, true);
                viewHelper.setVisible(R.id.viewgroup_status, false);
                // The action button starts disabled. Row taps in initRecyclerView enable it once
                // at least one row is flagged.
                viewHelper.setEnabled(R.id.tv_cancellation, false);
                viewHelper.setText(R.id.tv_cancellation, operationType == 0 ? "作废" : "核销");
                setTitile(operationType == 0 ? "出场单作废" : "出场单核销");
                // Void mode lists only "0" (待核销) orders.
                status = "0";
                loadExitList(true);
                rightSelectMode = true;
                return;
            }

            //出场单核销
            if (type == 1) {
                setRightText("取消");
                adapter.notifyDataSetChanged();
                viewHelper.setVisible(R.id.tv_cancellation, true);
                viewHelper.setVisible(R.id.view_placeholder, true);
                viewHelper.setVisible(R.id.viewgroup_status, false);
                viewHelper.setEnabled(R.id.tv_cancellation, false);
                viewHelper.setText(R.id.tv_cancellation, operationType == 0 ? "作废" : "核销");
                setTitile(operationType == 0 ? "出场单作废" : "出场单核销");
                // Example: with isNeedXieHuo "1" the list is filtered to status "10" (已卸货);
                // otherwise it is filtered to "0" (待核销).
                if ("1".equals(needXieHuo)) {
                    status = "10";
                } else {
                    status = "0";
                }
                loadExitList(true);
                rightSelectMode = true;
                return;
            }

            //跳转扫码页面
            StatsTracker.getInstance().trackScanWriteOffClick(this);
            skipActivity(QRCodeActivity.class);
        });

        //出场单状态下拉弹窗
        statusPopup = new StatusPopup(this, needXieHuo);
        datePicker = new CalendarDialog();
        datePicker.setOnConfirmListener((start, end) -> {
            realReleaseTimeStart = start;
            realReleaseTimeEnd = end;
            // substring(5) drops the first five characters of each bound, so a yyyy-MM-dd value
            // shows as MM-dd. A bound shorter than five characters would throw
            // StringIndexOutOfBoundsException.
            String _start = start.substring(5, start.length());
            String _end = end.substring(5, end.length());
            viewHelper.setText(R.id.tv_time, _start + "至" + _end);
            loadExitList(true);
        });
        initRecyclerView();
        viewHelper.setOnClickListeners(this, R.id.tv_cancellation, R.id.viewgroup_time, R.id.tv_search,
                R.id.viewgroup_status);
        statusPopup.setOnDismissListener(() -> viewHelper.setVisible(R.id.view_shadow, false));
        // applyStatusFilter maps the chosen label to a status code. The label is also kept in
        // searchData so the search screen shows it.
        statusPopup.setListener(data -> {
            applyStatusFilter(data);
            searchData.statusText = data;
            loadExitList(true);
        });
        configList = new ArrayList<>();
        taggedViews = new ArrayList<>();
        fetchConfigureList();
    }

    /**
     * Posts type "11", plus the role id as "rid" when there is one, and receives a list of config
     * entries. On success it saves the config to prefs and collects every tagged view in the
     * manage popup. Each entry whose remark equals a view's tag sets that view visible when isShow
     * is "1" and gone otherwise. Tagged views with no matching entry keep their layout visibility.
     * A failure is ignored, which leaves the manage button hidden.
     */
    private void fetchConfigureList() {
        Map<String, String> map = new HashMap<>();
        User user = UserHelper.getCurrentUser();
        if (user != null) {
            User.TmsWLUser tmsWLUser = user.tmsWLUser;
            // rid is left out when there is no current user, no tmsWLUser, or an empty roleId.
            if (tmsWLUser != null && !TextUtils.isEmpty(tmsWLUser.roleId)) {
                map.put("rid", user.tmsWLUser.roleId);
            }
        }
        map.put("type", "11");
        HttpUtils.getInstance().post(ApiAddress.GETAPPROLEPURVIEWLINK, map, new HttpLiveData<ConfigureData>(this) {

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onSucceed(BaseBean<ConfigureData> baseBean) {
                PrefsHelper.getInstance().saveObject(baseBean.getBeanData());
                configList.clear();
                configList.addAll(baseBean.getBeanData().getList());

                //收集控件
                collectTaggedViews((ViewGroup) operationPopup.viewHelper.getRootView());
                configList.addAll(baseBean.getBeanData().getList());
                for (int i = 0; i < baseBean.getBeanData().getList().size(); i++) {
                    Data data = baseBean.getBeanData().getList().get(i);
                    for (int j = 0; j < taggedViews.size(); j++) {
                        String tag = (String) taggedViews.get(j).getTag();
                        // remark is dereferenced directly, so each entry needs a non-null remark.
                        // Tags must be Strings because of the cast above.
                        if (data.remark.equals(tag)) {
                            taggedViews.get(j).setVisibility(data.isShow.equals("1") ? View.VISIBLE : View.GONE);
                            if ("1".equals(data.isShow)) {
                                viewHelper.getView(R.id.base_right_text).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                //没有可配置的控件时，隐藏查询按钮
                if (taggedViews.size() == 0) {
                    viewHelper.setVisible(R.id.tv_search, false);
                }
            }
        });
    }

    /**
     * 出场单列表
     *
     * @param isAllData 是否从第一页重新加载
     */
    private void loadExitList(boolean isAllData) {
        // pageNo goes as a plain form field. Every filter field goes inside the JSON string
        // "zzbExitListJson".
        if (isAllData) {
            pageNo = 1;
        }
        Map map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        JSONObject params = new JSONObject();
        params.put("month", month);
        params.put("status", status);
        params.put("exitOrderNo", exitOrderNo);
        params.put("cName", cName);
        params.put("cNameId", cNameId);
        params.put("driverName", driverName);
        params.put("driverNumber", driverNumber);
        params.put("motorcadeName", motorcadeName);
        params.put("disposalName", disposalName);
        params.put("releaseTimeStart", releaseTimeStart);
        params.put("releaseTimeEnd", releaseTimeEnd);
        params.put("realReleaseTimeStart", realReleaseTimeStart);
        params.put("realReleaseTimeEnd", realReleaseTimeEnd);
        params.put("scheduleId", scheduleId);
        params.put("isOwnCar", isOwnCar);
        params.put("isFly", isFly);
        map.put("zzbExitListJson", params.toJSONString());
        HttpUtils.getInstance().post(ApiAddress.GETEXITLISTS, map, new HttpLiveData<ExitData>(this) {

            @Override
            public void onFailure(String error) {
                // 加载更多失败时回退页码
                if (!isAllData) {
                    // The counter is stepped back so the next load-more asks for the same page
                    // again.
                    pageNo--;
                }
            }

            @Override
            public void onSucceed(BaseBean<ExitData> baseBean) {
                // A refresh replaces the rows and a load-more appends them. The empty-state view
                // follows the size of the combined list.
                if (isAllData) {
                    exitDataList.clear();
                }
                exitDataList.addAll(baseBean.getBeanData().list);
                viewHelper.setVisible(R.id.viewgroup_null_data, exitDataList.size() == 0);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView() {
        refreshLayout = viewHelper.getView(R.id.refreshLayout);
        exitDataList = new ArrayList<>();
        // The adapter reads selectMode to know which flag to render; its value always matches
        // operationType.
        adapter = new FactoryManagementAdapter(exitDataList, needXieHuo);
        adapter.setItemClickListener((v, position) -> {
            // Guards against a position past the end of the list, for example a click that arrives
            // while the list is being replaced.
            if (position >= exitDataList.size()) return;
            ExitData.Data data = exitDataList.get(position);
            if (v.getId() == R.id.tv_delete) {
                // Deleting sends request operationType "0" with a single, unbracketed order
                // number. Batch operations send a bracketed list instead.
                operateExitOrders(data.exitOrderNo, "0", null, null, null);
            } else if (v.getId() == R.id.viewgroup_content_item) {
                boolean isSelected = false;
                // In void mode a row with status "2" (已作废) cannot be selected. Every other tap
                // flips the row's cancel flag.
                if (operationType == 0) {
                    if ("2".equals(adapter.getItem(position).status)) {
                        ToastUtil.showToast("该出场单已经作废");
                        return;
                    }
                    exitDataList.get(position).cancel = !exitDataList.get(position).cancel;
                    adapter.notifyDataSetChanged();
                    // The whole list is rescanned after each toggle, so unselecting the last
                    // flagged row disables the button again.
                    for (ExitData.Data str : exitDataList) {
                        if (str.cancel) {
                            isSelected = true;
                        }
                    }
                }

                // 核销
                if (operationType == 1) {
                    exitDataList.get(position).cancellation = !exitDataList.get(position).cancellation;
                    adapter.notifyDataSetChanged();
                    for (ExitData.Data str : exitDataList) {
                        if (str.cancellation) {
                            isSelected = true;
                        }
                    }
                }
                // In browse mode isSelected stays false, so the hidden action button remains
                // disabled.
                viewHelper.setEnabled(R.id.tv_cancellation, isSelected);
                // Only in browse mode does a tap open the detail screen, passing the order number
                // and the unloading flag.
                if (operationType == -1) {
                    mIntent.putExtra("exitOrderNo", data.exitOrderNo);
                    mIntent.putExtra("isNeedXieHuo", needXieHuo);
                    skipActivity(FactoryManagementDetailsActivity.class);
                }
            }
        });
        // onRefresh reloads from page 1. onLoadMore advances pageNo before loading, and loadExitList
        // steps it back if that load fails.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(500) closes the indicator after 500 ms whatever the request's
                // outcome.
                refreshlayout.finishRefresh(500);
                loadExitList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(500);
                pageNo += 1;
                loadExitList(false);
            }

        });
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(this)).setAdapter(adapter);
    }

    /**
     * tv_cancellation opens the dialog that matches the current mode. The time and status controls
     * open their pickers. tv_search opens the search screen with the current criteria.
     */
    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_cancellation:
                if (operationType == 1) {
                    StatsTracker.getInstance().trackManualWriteOffClick(this);
                    writeOffDialog.show();
                }

                if (operationType == 0) {
                    StatsTracker.getInstance().trackVoidManageClick(this);
                    voidDialog.show();
                }
                break;
            case R.id.viewgroup_time:
                datePicker.show(getSupportFragmentManager(), "calendar");
                break;
            case R.id.viewgroup_status:
                statusPopup.showAsDropDown(viewHelper.getView(R.id.viewgroup_status));
                viewHelper.setVisible(R.id.view_shadow, true);
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, FactoryManagementSearchActivity.class);
                intent.putExtra("isRightSelect", rightSelectMode);
                // The status label is forwarded only when it names a specific status, not the
                // placeholder "出场单状态" or "全部".
                if (!viewHelper.getText(R.id.tv_status).equals("出场单状态") &&
                        !viewHelper.getText(R.id.tv_status).equals("全部")) {
                    searchData.statusText = viewHelper.getText(R.id.tv_status);
                } else {
                    searchData.statusText = null;
                }
                // In write-off mode the search screen gets a fixed status that it cannot change
                // (enableStatus false). These are the same values the popup listener used.
                if (operationType == 1) {
                    intent.putExtra("enableStatus", false);
                    if ("1".equals(needXieHuo)) {
                        searchData.statusText = "已卸货";
                        searchData.status = "10";
                    } else {
                        searchData.statusText = "待核销";
                        searchData.status = "0";
                    }
                }

                // 重置“自营车”“消纳厂”的传参
                if (rightSelectMode) {
                    isFly = "";
                    searchData.isFly = "";
                } else {
                    searchData.isSelfCar = "";
                    searchData.xiaonachang = "";
                    isOwnCar = "0";
                    disposalName = "";
                }
                intent.putExtra("search", searchData);
                StatsTracker.getInstance().trackMoreSearchClick(this);
                intent.putExtra("isNeedXieHuo", needXieHuo);
                // onActivityResult accepts the result only when both the request code and the
                // result code are 10900.
                startActivityForResult(intent, 10900);
                break;
        }
    }


    /**
     * 操作出场单（单个、批量）
     *
     * @param exitOrderNo   ：出场单号
     * @param operationType ：0 删除，1 核销，2 作废
     */
    private void operateExitOrders(String exitOrderNo, String operationType, String writtenType, String remark, String writtenRemark) {
        // Shows the loading view, and complete() hides it again. On success it shows the server
        // message and resets to browsing, the same way the right button's cancel path does. It
        // then re-applies the status label, which reloads page 1. On failure the select mode and
        // the row flags stay as they were.
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("operationType", operationType);
        map.put("writtenType", writtenType);
        map.put("exitOrderNo", exitOrderNo);
        map.put("holder", remark);
        map.put("writtenRemark", writtenRemark);
        HttpUtils.getInstance().post(ApiAddress.OPERATIONEXITLIST, map, new HttpLiveData<BaseBean>(this) {

                    @Override
                    public void onFailure(String error) {
                    }


                    @Override
                    public void complete() {
                        hideLoding();
                    }

                    @Override
                    public void onSucceed(BaseBean bean) {
                        ToastUtil.showToast(bean.getMsg());
                        rightSelectMode = false;
                        setRightText("管理");
                        viewHelper.setVisible(R.id.tv_cancellation, false);
                        viewHelper.setVisible(R.id.view_placeholder, false);
                        // This must be qualified because the method parameter operationType
                        // shadows the field.
                        FactoryManagementActivity.this.operationType = -1;
                        adapter.selectMode = -1;
                        viewHelper.setVisible(R.id.viewgroup_status, true);
                        setTitile("出场单管理");
                        adapter.notifyDataSetChanged();
                        applyStatusFilter(viewHelper.getText(R.id.tv_status));
                    }

                }
        );
    }

    /**
     * Walks the view tree depth-first. It adds every view with a non-null tag, a ViewGroup
     * included, and then descends into that group. It appends to taggedViews without clearing it
     * first.
     */
    private void collectTaggedViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view.getTag() != null) {
                taggedViews.add(view);
            }
            if (view instanceof ViewGroup) {
                collectTaggedViews((ViewGroup) view);
            }
        }
    }

    /**
     * Joins the order numbers of rows flagged for the current mode and sets the request type: "2"
     * for void, "1" for write-off. Example: rows A and C flagged in void mode give "A,C,", which
     * is trimmed to "A,C" and sent as "[A,C]" with operationType "2". The numbers are not quoted.
     * With no rows flagged, "[]" is sent.
     */
    private void submitExitOperation(String operationType, String remark) {
        StringBuilder sb = new StringBuilder();
        String writtenType = null;
        if (this.operationType == 0) {
            for (int i = 0; i < exitDataList.size(); i++) {
                if (exitDataList.get(i).cancel) {
                    sb.append(exitDataList.get(i).exitOrderNo + ",");
                }
            }
            writtenType = "2";
        }

        if (this.operationType == 1) {
            for (int i = 0; i < exitDataList.size(); i++) {
                if (exitDataList.get(i).cancellation) {
                    sb.append(exitDataList.get(i).exitOrderNo + ",");
                }
            }
            writtenType = "1";
        }
        String temp = sb.toString();
        if (temp.endsWith(",")) {
            temp = sb.substring(0, sb.length() - 1);
        }
        // The arguments shift one place. The request's operationType gets writtenType, its
        // "writtenType" gets null, "holder" gets this method's operationType (the dialog's
        // limit-flow value), and "writtenRemark" gets remark.
        operateExitOrders("[" + temp + "]", writtenType, null, operationType, remark);
    }

    /**
     * Maps the status label to its request code. Any other label, including "全部" or the
     * placeholder, clears the status filter. Page 1 is always reloaded.
     */
    private void applyStatusFilter(String statusText) {
        viewHelper.setText(R.id.tv_status, statusText);
        switch (statusText) {
            case "待核销":
                status = "0";
                break;
            case "已核销":
                status = "1";
                break;
            case "已作废":
                status = "2";
                break;
            case "已卸货":
                status = "10";
                break;
            default:
                status = null;
                break;
        }
        loadExitList(true);
    }

    /**
     * Reverse of applyStatusFilter: a code becomes its label. null or an unknown code shows "全部",
     * so the placeholder label is replaced after a search.
     */
    private void restoreStatusText(String status) {
        if ("0".equals(status)) {
            viewHelper.setText(R.id.tv_status, "待核销");
            this.status = "0";
            return;
        }
        if ("1".equals(status)) {
            viewHelper.setText(R.id.tv_status, "已核销");
            this.status = "1";
            return;
        }
        if ("2".equals(status)) {
            viewHelper.setText(R.id.tv_status, "已作废");
            this.status = "2";
            return;
        }
        if ("10".equals(status)) {
            viewHelper.setText(R.id.tv_status, "已卸货");
            this.status = "10";
            return;
        }
        viewHelper.setText(R.id.tv_status, "全部");
        this.status = null;
    }

    /**
     * Copies every criterion from the search screen's SearchData into the fields and back into
     * searchData. The 是/否 labels become request codes. In write-off mode the status is forced to
     * its fixed value, and then the status label, the date label and page 1 are refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10900 && requestCode == 10900) {
            SearchData temp = (SearchData) data.getSerializableExtra("data");
            month = temp.month;
            status = temp.status;
            exitOrderNo = temp.exitOrderNo;
            cName = temp.cName;
            cNameId = temp.cNameId;
            driverName = temp.driverName;
            driverNumber = temp.driverNumber;
            motorcadeName = temp.motorcadeName;
            disposalName = temp.xiaonachang;
            realReleaseTimeStart = temp.ofTimeStart;
            realReleaseTimeEnd = temp.ofTimeEnd;
            releaseTimeStart = temp.timeStart;
            releaseTimeEnd = temp.timeEnd;
            scheduleId = temp.scheduleId;

            searchData.month = month;
            searchData.cName = cName;
            searchData.status = status;
            searchData.exitOrderNo = exitOrderNo;
            searchData.cNameId = cNameId;
            searchData.driverName = driverName;
            searchData.driverNumber = driverNumber;
            searchData.motorcadeName = motorcadeName;
            searchData.xiaonachang = disposalName;
            searchData.scheduleName = temp.scheduleName;
            searchData.ofTimeStart = realReleaseTimeStart;
            searchData.ofTimeEnd = realReleaseTimeEnd;
            searchData.timeStart = releaseTimeStart;
            searchData.timeEnd = releaseTimeEnd;
            searchData.scheduleId = scheduleId;
            searchData.isSelfCar = temp.isSelfCar;
            searchData.isFly = temp.isFly;

            //是否自营车
            if ("是".equals(temp.isSelfCar)) {
                isOwnCar = "1";
            } else if ("否".equals(temp.isSelfCar)) {
                isOwnCar = "2";
            } else {
                isOwnCar = "0";
            }

            //是否飞单
            if ("是".equals(temp.isFly)) {
                isFly = "1";
            } else if ("否".equals(temp.isFly)) {
                isFly = "0";
            } else {
                isFly = null;
            }

            if (operationType == 1) {
                if ("1".equals(needXieHuo)) {
                    status = "10";
                } else {
                    status = "0";
                }
            }
            restoreStatusText(status);
            if (month == null) {
                viewHelper.setText(R.id.tv_time, "日期");
            } else {
                viewHelper.setText(R.id.tv_time, month);
            }
            loadExitList(true);
        }
    }

    /**
     * Reloads page 1 on every resume except in write-off mode, so the write-off selection survives
     * a trip to another screen. In void mode the reload replaces the rows and clears their cancel
     * flags.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (operationType != 1) {
            loadExitList(true);
        }
    }

}
