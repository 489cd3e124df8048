/*
 * Lists the logged-in user's BT print records still waiting for upload, read from the Room print
 * DAO. The list reloads on pull-to-refresh, when the callback registry signals an update, and when
 * a detail screen returns with result 1. All three reload paths refill the one list shared with
 * the adapter and then update the count or empty text. On opening it also asks for storage
 * permission and, once granted, deletes files older than 15 days from the user's image folder.
 */
package com.brivolix.zhazhabao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import app.registry.Callback2;
import app.registry.CallbackRegistry;
import app.util3.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpDataActivity extends BaseActivity implements Callback2 {

    public UpDataAdapter adapter;
    /**
     * Given to the adapter in init and refilled in place with clear/addAll, so the adapter keeps
     * seeing the same list.
     */
    public List<BTPrintData> printDataList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    /**
     * Set only when a current user with a non-empty tmsWLUser id exists. When it is null, the
     * initial load, refresh and onUpdate do nothing, and the folder cleanup uses "json/".
     */
    public String userId;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_up_data;
    }

    public final void requestStoragePermission() {

        PermissionRequest permissionRequest = AndPermission.with(this).runtime().permission(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        // Cleanup runs only when both permissions are granted; a denial skips it silently.
        permissionRequest.onGranted(list -> {
            deleteExpiredFiles();
        });
        permissionRequest.start();
    }

    public final void deleteExpiredFiles() {
        //判断sd卡是否存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // For example, userId "42" gives <external storage root>/BmpImage/42/, and an empty
            // userId gives <external storage root>/BmpImage/json/.
            String path = Environment.getExternalStorageDirectory() + "/BmpImage/" + (TextUtils.isEmpty(userId) ? "json/" : (userId + "/"));

            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                return;
            } else {
                File[] listFiles = file.listFiles();
                // Only direct children are checked. A subdirectory that still has contents is not
                // removed, because File.delete fails on a non-empty directory.
                if (listFiles != null && listFiles.length > 0) {
                    for (File oldFile : listFiles) {
                        if (oldFile != null && oldFile.exists()) {
                            long lastModified = oldFile.lastModified();
                            long timeNow = System.currentTimeMillis();

                            // 15 days is 15*24*60*60*1000 = 1,296,000,000 ms, which still fits in
                            // an int below 2,147,483,647, so the product does not overflow.
                            if ((timeNow - lastModified) > (15 * 24 * 60 * 60 * 1000)) {
                                oldFile.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUpdate() {
        // The registry may call from another thread, so the query and the list update are posted
        // to the UI thread.
        runOnUiThread(() -> {
            if (TextUtils.isEmpty(userId)) return;
            List<BTPrintData> list = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .getBLPrintDao()
                    .getAllBLPrintList(userId);


            printDataList.clear();
            // The list is cleared even when the query returns null. It is refilled and redrawn
            // only once the adapter exists, since registration happens before the adapter is
            // created in init.
            if (list != null && adapter != null) {
                printDataList.addAll(list);
                showPendingCount();
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void init(Bundle savedInstanceState) {

        setTitile("待上传的数据");
        hideRightView();

        if (UserHelper.getCurrentUser() != null
                && UserHelper.getCurrentUser().tmsWLUser != null
                && !TextUtils.isEmpty(UserHelper.getCurrentUser().tmsWLUser.id)) {
            userId = UserHelper.getCurrentUser().tmsWLUser.id;
        }


        // Registered before the adapter is built, and unregistered in onDestroy.
        CallbackRegistry.getInstance().register(this);
        viewHelper.setLayoutManager(R.id.rv_updata, new LinearLayoutManager(this));

        refreshLayout = (SmartRefreshLayout) viewHelper.getView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refresh -> {
            // The refresh spinner is told to finish after 200 ms before the reload runs, so it
            // stops even when userId is empty.
            refreshLayout.finishRefresh(200);
            if (TextUtils.isEmpty(userId)) return;
            List<BTPrintData> list = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .getBLPrintDao()
                    .getAllBLPrintList(UserHelper.getCurrentUser().tmsWLUser.id);

            printDataList.clear();
            printDataList.addAll(list);
            showPendingCount();
            adapter.notifyDataSetChanged();
        });
        refreshLayout.setEnableLoadMore(false);

        if (!TextUtils.isEmpty(userId)) {
            List<BTPrintData> dataList = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .getBLPrintDao()
                    .getAllBLPrintList(userId);

            // Sets the initial empty text; later reloads set it through showPendingCount.
            if (dataList == null || dataList.size() == 0) {
                viewHelper.setVisibility(R.id.tv_empty, View.VISIBLE);
            } else {
                viewHelper.setVisibility(R.id.tv_empty, View.GONE);
            }

            if (dataList != null) {
                printDataList.addAll(dataList);
            }

            // Example: three pending rows show the count line with 3. An empty list leaves the
            // count view as the layout defines it.
            if (dataList != null && dataList.size() > 0) {
                viewHelper.setVisibility(R.id.tv_updata_number, View.VISIBLE);
                viewHelper.setText(R.id.tv_updata_number, "共有" + dataList.size() + "条待上传数据，网络正常后后台自动上传");
            }
        }

        adapter = new UpDataAdapter(R.layout.item_updata, printDataList);
        viewHelper.setAdapter(R.id.rv_updata, adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Opens the detail screen for the tapped record's exit order number. onActivityResult
            // reloads only for requestCode 1 with resultCode 1.
            UpDataDeliteActivity.start(this, adapter.getItem(position).getExitOrderNo(), 1);
        });

        requestStoragePermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning with result 1 reloads the current user's records, so rows changed on the
        // detail screen are reflected here.
        if (requestCode == 1 && resultCode == 1) {
            List<BTPrintData> dataList = ZZBDatabase
                    .getInstance(getApplicationContext())
                    .getBLPrintDao()
                    .getAllBLPrintList(UserHelper.getCurrentUser().tmsWLUser.id);


            printDataList.clear();
            printDataList.addAll(dataList);
            showPendingCount();
            adapter.notifyDataSetChanged();
        }
    }

    /** The count line for a non-empty list, the empty text otherwise. */
    private void showPendingCount() {
        if (printDataList.size() == 0) {
            viewHelper.setVisibility(R.id.tv_updata_number, View.GONE);
            viewHelper.setVisibility(R.id.tv_empty, View.VISIBLE);
        } else {
            viewHelper.setVisibility(R.id.tv_empty, View.GONE);
            viewHelper.setVisibility(R.id.tv_updata_number, View.VISIBLE);
            viewHelper.setText(R.id.tv_updata_number, "共有" + printDataList.size() + "条待上传数据，网络正常后后台自动上传");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the registry from calling onUpdate on a destroyed activity.
        CallbackRegistry.getInstance().unregister(this);
        super.onDestroy();
    }
}
