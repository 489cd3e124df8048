/*
 * Lists nearby Bluetooth devices, lets the user mark one, pairs with it if needed and then
 * connects to it through PrinterSdk, handing the outcome back to the screen that launched it.
 * onCreate wires the views, registers the location-change receiver and calls initBluetooth, which
 * builds the list adapter and the discovery helper and then starts the first scan. The devices
 * list is shared by the adapter, the found-device listener and selectedPosition. Scans restart
 * when the user turns Bluetooth on and when location providers change, and each scan starts a 5000
 * ms check that warns the user if nothing was found.
 */
package com.evtaro.print;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtaro.print.adapter.BluetoothListAdapter;
import com.evtaro.print.bean.BluetoothDeviceBean;

import app.bluetooth.BluetoothDiscovery;
import app.listener.ClickCallback;
import com.brivolix.zhazhabao.R;
import app.util3.ToastUtil;

import printer.PrinterSdk;

import java.util.ArrayList;

public class SearchBluetoothActivity extends Activity  implements ClickCallback{
    /**
     * Passed as the request code by launchForResult, and also passed as the result code to
     * setResult after a successful connection.
     */
    public static int REQUEST_CODE = 101;
    public RecyclerView recyclerView;
    public BluetoothListAdapter listAdapter;
    public BluetoothDiscovery bluetoothManager;
    public ProgressDialog progressDialog;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Backs listAdapter directly, so every change made to it here is followed by
     * notifyDataSetChanged; startDiscovery clears it and the found listener appends to it.
     */
    public ArrayList<BluetoothDeviceBean> devices = new ArrayList<BluetoothDeviceBean>();
    /**
     * Index into devices, set on item tap; it defaults to 0, so confirming without a tap targets
     * the first listed device if there is one.
     */
    public int selectedPosition;
    public ProgressBar progressBar;

    //搜索超时handler，即5s后还没搜索到设备，提示打开GPS
    public SearchTimeoutHandler handler = new SearchTimeoutHandler();

    /**
     * Time of the last location broadcast that triggered a rescan; it starts at 0, so the first
     * broadcast always passes the 500 ms gap check.
     */
    public long lastReceiveTime;
    /**
     * Opens this screen for a result; after a successful connection the caller receives the extra
     * "connstatus" with value "1".
     */
    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, SearchBluetoothActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);

    }


    @Override
    public void OnClickListener(View view) {
        // Confirm connects the selected device; cancel only calls finish, without calling
        // setResult.
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            connectSelected();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * 初始化蓝牙
     */

    public void initBluetooth() {
        //获取本地蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returning here leaves listAdapter and bluetoothManager null, so every later
        // startDiscovery call exits at its first check.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
            return;
        }
        //获取系统蓝牙开关状态
        if (!bluetoothAdapter.isEnabled()) {
            //请求开启蓝牙
            Intent main = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 2 is handled in onActivityResult: a scan starts if Bluetooth is turned
            // on, otherwise the screen closes; setup below continues without waiting for the
            // answer.
            startActivityForResult(main, 2);
        }

        listAdapter = new BluetoothListAdapter(devices);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);
        bluetoothManager = BluetoothDiscovery.create(this);

        startDiscovery();

          /*
        * 设置item的点击事件
        * @param adapter
        * @param view
        * @param position   位置
        * */
        listAdapter.setOnItemClickListener((adapter, view, position) -> {

            selectedPosition = position;

            //设置选中的条目，并取消其他条目的选中
            if (!devices.get(position).isSelect) {

                for (int i = 0; i < devices.size(); i++) {
                    devices.get(i).isSelect = false;
                }
                devices.get(position).isSelect = true;
                listAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * 连接蓝牙
     */
    public final void connectSelected() {
        // Skips the action when the list is empty or was cleared by a rescan after the tap, e.g. 0
        // devices with selectedPosition 0.
        if (devices.size() <= selectedPosition) return;
        final BluetoothDevice device = devices.get(selectedPosition).bluetoothDevice;
        // The callback dismisses the pairing dialog if it is showing and then connects to this
        // device's address.
        BluetoothDiscovery.setPairing(device, () -> {
            //配对完成后，连接设备
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            connectToAddress(device.getAddress());


        });

        // Bonded devices connect at once; others get a dialog and createBond on a background
        // thread, and the pairing callback above does the connecting.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            connectToAddress(device.getAddress());
        } else {

            progressDialog = new ProgressDialog(SearchBluetoothActivity.this);
            progressDialog.setMessage("连接");
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    device.createBond();
                }
            }).start();
        }


    }

    public final void connectToAddress(String address) {
        // A null or empty address does nothing and shows no dialog.
        if (TextUtils.isEmpty(address)) return;
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("连接");
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Runs on the worker thread; a result of 0 is treated as success, and the UI
                    // work is posted back with runOnUiThread.
                    final int result = PrinterSdk.connect(getApplicationContext(), address);
                    SearchBluetoothActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(result==0) {
                                Intent intent = new Intent();
                                intent.putExtra("connstatus", "1");
                                ToastUtil.showToast("连接成功");
                                // Gives the caller connstatus "1" and closes; a failure only shows
                                // a toast and leaves the screen open for another try.
                                setResult(REQUEST_CODE, intent);
                                finish();
                            }else{

                                ToastUtil.showToast("连接失败");

                            }
                        }
                    });
                    dialog.dismiss();
                } catch (Exception ex) {
                    // Any exception thrown by connect also ends in the failure toast, with the
                    // dialog dismissed first.
                    dialog.dismiss();
                    SearchBluetoothActivity.this.runOnUiThread(() -> ToastUtil.showToast("连接失败"));
                }
            }
        }.start();
    }


    public final void startDiscovery() {
        // Exits until initBluetooth has created both objects, e.g. when the location receiver
        // fires before setup or when there is no Bluetooth adapter.
        if (listAdapter == null || bluetoothManager == null) return;
        if (handler != null) {
            // Removing the pending message first means a scan restarted at 3 s moves the check to
            // 8 s instead of leaving an extra one at 5 s.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
        // The old results are dropped before the scan, and the found listener is set again on each
        // call.
        devices.clear();
        listAdapter.notifyDataSetChanged();
        bluetoothManager.startDiscovery();
        bluetoothManager.setFoundListener(new BluetoothDiscovery.OnDeviceFoundListener() {
            @Override
            public void onDeviceFound(BluetoothDevice device) {

                // Compares MAC addresses, so a device reported twice during one scan appears only
                // once.
                for (BluetoothDeviceBean bluetoothDeviceBean : devices) {
                    if (device.getAddress().equals(bluetoothDeviceBean.bluetoothDevice.getAddress())) {
                        return;
                    }
                }

                BluetoothDeviceBean bluetoothDeviceBean = new BluetoothDeviceBean();
                bluetoothDeviceBean.bluetoothDevice = device;
                bluetoothDeviceBean.isSelect = false;

                devices.add(bluetoothDeviceBean);
                // Hides the loading bar once at least one device is in the list.
                if(devices.size()==0){
                    progressBar.setVisibility(View.VISIBLE);
                }else{
                    progressBar.setVisibility(View.GONE);
                }

                listAdapter.notifyDataSetChanged();
            }

        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The answer to the Bluetooth enable request sent from initBluetooth.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    //启动扫描
                    startDiscovery();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bluetooth);
        recyclerView = findViewById(R.id.rv_blue_list);


        // Both buttons go through the ClickCallback method, which chooses its action by view id.
        findViewById(R.id.tv_cancel).setOnClickListener(this::OnClickListener);
        findViewById(R.id.tv_confirm).setOnClickListener(this::OnClickListener);

        progressBar = findViewById(R.id.loading_progress);
        progressBar.setVisibility(View.VISIBLE);

        //定位开关变化时重新搜索
        registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        initBluetooth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出时，释放资源
        if (bluetoothManager != null) {
            // Stops the scan so the helper does not keep searching after the screen is gone.
            bluetoothManager.stopDiscovery();
        }
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeMessages(0);
            // Setting handler to null makes any later startDiscovery skip arming the timeout.
            handler = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //记录本次接收到广播的时间，与上次比较，避免短时间内重复搜索
            long receiveTime = System.currentTimeMillis();
            //相邻两次广播间隔大于500ms时重新搜索
            if (receiveTime - lastReceiveTime > 500) {
                // Updated only when a rescan happens: with broadcasts at 1000, 1300 and 1600 ms,
                // only 1000 and 1600 trigger a scan, because 1600 − 1000 = 600 > 500.
                lastReceiveTime = receiveTime;
                startDiscovery();
                try {
                    // After each triggered rescan, pauses the thread delivering the broadcast for
                    // 200 ms.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    //搜索超时，即5s后还没搜索到设备，提示打开GPS
    public class SearchTimeoutHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Checks the list at the moment the message fires, so any device found in the 5000 ms
            // window stops the toast.
            if(devices.size()==0){
                ToastUtil.showToast("长时间搜索不到设备请打开GPS定位");
            }


        }
    }

}
