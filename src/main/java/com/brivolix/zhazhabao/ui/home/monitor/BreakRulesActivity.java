/*
 * Lists violation records filtered by plate, date and driver name. The plate comes from
 * PlateNumberDialog, the date from DateSelectDialog and the driver name from the search key of the
 * driver-name field. Each change stores its value in a field and calls requestLogs with refresh
 * true. Pull-to-refresh reuses the stored filters from page 1, while load-more raises pageNo and
 * appends. requestLogs posts the filters with the page, then clears or extends records, which the
 * adapter shares.
 */
package com.brivolix.zhazhabao.ui.home.monitor;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;
import com.brivolix.zhazhabao.ui.home.Rrecord;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.listener.ClickCallback;
import app.util2.AppUtils;
import app.common.ui.widget.dialog.DateSelectDialog;
import app.dialog.PlateNumberDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BreakRulesActivity extends BaseActivity implements ClickCallback {

    /**
     * pageNo starts at 0 until the first requestLogs(true, ...) call in init sets it to 1.
     */
    public int pageNo;


    //车牌
    public String license="";
    //时间
    public String breakRulesTime="";
    //司机名
    public String driverName="";


    public BreakRulesLogAdapter adapter;
    public List<Rrecord.Records> records;
    public SmartRefreshLayout refreshLayout;
    public DateSelectDialog timePicker;
    public PlateNumberDialog plateDialog;
    public EditText driverNameEdit;



    @Override
    public int setContentLayoutId() {
        return R.layout.activity_break_rules_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        this.setTitile("违规记录");
        hideRightView();

        timePicker = new DateSelectDialog(this);
        timePicker.setShowFields(true,true,true);
        // date is the text shown in tv_time, and day is the value that is stored and sent as
        // breakRulesTime. Picking a date reloads from page 1 and keeps the other filters as they
        // are.
        timePicker.setOnDateSelectListener((date, day) -> {
            viewHelper.setText(R.id.tv_time,date);
            breakRulesTime =  day;
            requestLogs(true ,license  , day,driverName);
        });

        refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                            @Override
                            public void onRefresh(RefreshLayout refreshLayout) {
                                refreshLayout.finishRefresh(500);
                                requestLogs(true,license, breakRulesTime,driverName);
                            }

                            @Override
                            public void onLoadMore(RefreshLayout refreshLayout) {
                                refreshLayout.finishLoadMore(500);
                                // pageNo is raised before the request so that the next page is
                                // sent, and onFailure lowers it again.
                                pageNo++;
                                requestLogs(false,license,breakRulesTime,driverName);
                            }
                        }
        );

        records = new ArrayList<>();
        adapter = new BreakRulesLogAdapter(records);

        viewHelper.setLayoutManager(R.id.recycler_view,new LinearLayoutManager(this)).setAdapter(adapter);

        viewHelper.setOnClickListener(this , R.id.ll_license, R.id.ll_time,R.id.ll_driver_name);

        // The first load runs with all three filters as empty strings, so each filter key is sent
        // with an empty value.
        requestLogs(true,license,breakRulesTime,driverName);

        driverNameEdit = viewHelper.getEditText(R.id.edt_driverName);
        // The driver name is read only when the keyboard's search action fires, so typing alone
        // does not reload the list. Returning true consumes the search action, and any other
        // action is passed on.
        driverNameEdit.setOnEditorActionListener((v, actionId, event) ->{
            if(actionId==EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideViewKeyboard(driverNameEdit);
                driverName = driverNameEdit.getText().toString();
                requestLogs(true,license,breakRulesTime,driverName);
                return true;
            }
            return false;
        });


        plateDialog = new PlateNumberDialog(this);
        plateDialog.setCallback(new PlateNumberDialog.PlateNumberCallback() {
            @Override
            public void onPlateConfirmed(String licenseNum) {
                viewHelper.setText(R.id.tv_license,licenseNum);
                // A confirmed plate replaces the stored filter and reloads from page 1.
                // onPlateChanged and onDriverSelected do nothing, so partial input does not
                // trigger a request.
                license = licenseNum;
                requestLogs(true,license,breakRulesTime,driverName);
            }

            @Override
            public void onPlateChanged(String subPlate) {

            }

            @Override
            public void onDriverSelected(BaseQuickAdapter<?, ?> adapter, View view, int position,ArrayList<NumberPlateEntity> datas) {

            }
        });

    }


    @Override
    public void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                timePicker.show();
                break;
            case R.id.ll_license:
                showPlateDialog();
                break;
        }
    }


    /**
     * The filters arrive as arguments rather than being read from the fields, so callers pass in
     * the stored values. With refresh true, pageNo is reset to 1 before the request map is built.
     */
    public final void requestLogs(boolean refresh, String license , String time, String driverName) {
        if(refresh){
            pageNo =1;
        }

        Map<String,String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("license", license);
        map.put("breakRulesTime", time);
        map.put("driverName", driverName);
        HttpUtils.getInstance().post(ApiAddress.GET_BREAK_LOG_LIST_URL, map, new HttpLiveData<Rrecord>(this) {
            @Override
            public void onFailure(String error) {
                // Only a failed load-more rolls the page back, and never below 1. Example: a
                // load-more from page 1 sends pageNo 2, and a failure returns it to 1.
                if(!refresh && pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onSucceed(BaseBean<Rrecord> data) {
                // A refresh replaces the list and a load-more appends to it. The empty-data view
                // shows only when the resulting list has no records.
                if(refresh) {
                    records.clear();
                }
                records.addAll(data.getBeanData().records);
                viewHelper.setVisible(R.id.viewgroup_null_data, records.size() == 0);
                adapter.notifyDataSetChanged();
            }
        });

    }

    //显示车牌的弹框
    public final void showPlateDialog() {
        // The soft keyboard is closed before the plate dialog opens, and hideLicense is called
        // only after show.
        AppUtils.hideFocusKeyboard(this);
        plateDialog.show();
        plateDialog.hideLicense();
    }
}
