/*
 * Lets the user review a fixed batch of scanned exit orders, remove single entries, and submit all
 * remaining ones in one write-off request. The batch arrives as the "datas" extra and is copied
 * into dataList, which backs the adapter. A row's delete button records selectedPosition for
 * deleteDialog, and tv_confirm opens confirmDialog. That dialog's input callback fills itemKeys
 * and calls postWriteoff, whose success handler reads itemKeys to decrement local
 * ConstructionAllTimes counts before closing. init must have run before either dialog can be
 * shown.
 */
package com.brivolix.zhazhabao.ui.qrcode;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.ConstructionAllTimes;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.comment.http.BaseBean;
import com.evtaro.comment.http.HttpLiveData;
import com.evtaro.comment.http.HttpUtils;

import app.util3.ToastUtil;
import app.listener.ClickCallback;
import app.dialog.HintDialog;
import app.factory.dialog.RemarkDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRCodeDestroyActivity extends BaseActivity implements ClickCallback {

    public SmartRefreshLayout refreshLayout;
    public ArrayList<QRCodeData> dataList;
    public QRCodeAdapter adapter;
    public RemarkDialog confirmDialog;
    public HintDialog deleteDialog;
    public QRCodeListData listData;
    public int selectedPosition = 0;
    public List<String> itemKeys = new ArrayList<>();

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_qrcodedestroy;
    }

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:   //提交
                confirmDialog.show();
                break;

            default:
        }
    }


    /*构土批量核销*/
    public final void postWriteoff(String exitOrderNo, String holder, String writtenRemark) {
        // exitOrderNo arrives already bracketed, e.g. "[A1,B2]"; operationType and writtenType are
        // always sent as "1".
        Map<String, String> map = new HashMap<>();
        map.put("operationType", "1");
        map.put("writtenType", "1");
        map.put("exitOrderNo", exitOrderNo);
        map.put("holder", holder);
        map.put("writtenRemark", writtenRemark);

        HttpUtils.getInstance().post(ApiAddress.OPERATIONEXITLIST, map, new HttpLiveData<BaseBean>(this) {

            @Override
            public void onSucceed(BaseBean baseBean) {
                // itemKeys is filled by confirmDialog's callback just before this request; the
                // size check skips the database lookup when no keys were collected.
                if (itemKeys.size() > 0) {
                    List<ConstructionAllTimes> constructionAllTimesByIds = ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().
                            getConstructionAllTimesByIds(itemKeys);
                    if (null != constructionAllTimesByIds && constructionAllTimesByIds.size() > 0) {
                        for (ConstructionAllTimes helper : constructionAllTimesByIds) {
                            // Each stored row found for the keys loses one from its times count,
                            // and the changed rows are written back through install; a failed
                            // request leaves the counts and the screen as they were.
                            helper.setTimes(helper.getTimes() - 1L);
                        }
                        ZZBDatabase.getInstance(getApplicationContext()).getConstructionAllTimesDao().install(constructionAllTimesByIds);
                    }
                }
                ToastUtil.showToast(baseBean.getMsg());
                finish();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        listData = (QRCodeListData) getIntent().getSerializableExtra("datas");
        setTitile("扫码核销");
        hideRightView();

        dataList = new ArrayList<>();
        // Copying into a new list means deletions below shrink dataList only, not listData.datas.
        dataList.addAll(listData.datas);
        adapter = new QRCodeAdapter(dataList);

        viewHelper.setVisible(R.id.viewgroup_null_data, false);
        adapter.setListener((view, position) -> {
            QRCodeData qrCodeData = dataList.get(position);
            if (view.getId() == R.id.tv_delete) {   //删除
                selectedPosition = position;
                deleteDialog.show();
            }
        });

        RecyclerView recyclerView = viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        viewHelper.setOnClickListener(this, R.id.tv_confirm);
        refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both off because the list holds only the batch that
        // was passed in.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        //确认核销
        confirmDialog = new RemarkDialog(this);
        confirmDialog.setListener(new RemarkDialog.OnInputListener() {
            @Override
            public void onInput(String receiver, String remark) {

                StringBuilder exitOrderNo = new StringBuilder();
                // Cleared first so that confirming again after a failed request does not pile up
                // keys from the earlier attempt; each key is cNameId and realReleaseTime joined by
                // "-", e.g. "12-t".
                itemKeys.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    exitOrderNo.append(dataList.get(i).exitOrderNo + ",");
                    itemKeys.add(dataList.get(i).cNameId + "-" + dataList.get(i).realReleaseTime);
                }
                String s = exitOrderNo.toString();
                // Every order adds a trailing comma, so the last one is cut: orders "A1" and "B2"
                // give "A1,B2," then "A1,B2", which is sent as "[A1,B2]".
                if (s.endsWith(",")) {
                    s = exitOrderNo.substring(0, exitOrderNo.length() - 1);
                }
                postWriteoff("[" + s + "]", receiver, remark);
            }
        });

        //删除
        deleteDialog = new HintDialog(this);
        deleteDialog.setContentText("是否从列表中删除该出场单？");
        deleteDialog.setConfirmListener(v -> {
            // selectedPosition is the row whose delete button was last tapped; when the last row
            // goes the screen closes, since nothing is left to submit.
            dataList.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if (dataList.size() == 0) {
                finish();
            }
        });
    }
}
