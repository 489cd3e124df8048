/*
 * Prints a prepared PrintData record and shows whether printing worked. init gets the record from
 * the PrintDataSign singleton on a one-off executor thread. startPrinting then moves to the UI
 * thread, and printInBackground starts its own thread that waits for pending logo, QR code and
 * signature images before handing a PrintTask to PrinterHelper. PrinterHelper reports back through
 * onSuccess or onError. A success saves a last-print record. Success, error and any exception
 * while preparing each show a status, cancel the job through PrinterHelper and finish the
 * activity.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;

import com.brivolix.baselib.ui.BaseActivity;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.ZZBDatabase;
import com.brivolix.zhazhabao.room.entry.LastPrintData;
import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;
import com.brivolix.zhazhabao.utis.PrintDataSign;
import com.evtaro.print.bean.PrintData;

import app.util3.UserHelper;
import app.event.PrintSuccessEvent;
import app.print.PrintTask;
import app.printer.sdk.core.PrinterException;
import app.printer.sdk.core.PrinterHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintActivity extends BaseActivity implements PrintTask.PrintCallback {
    /**
     * Set on the printing thread just before the job is submitted, and read by the callbacks and
     * the catch block to cancel it; it stays null if preparation throws earlier.
     */
    public PrintTask printJob;
    public PrintData sourceData;
    public PrintData printData;
    /**
     * Comes from the "exitOrder" extra and is null when that extra is absent; onSuccess uses it to
     * look up the saved Bluetooth print record.
     */
    public String exitOrderNo;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_print;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        hideTopView();
        exitOrderNo = getIntent().getStringExtra("exitOrder");
        // getData runs on this worker thread instead of the UI thread; shutdown right after
        // execute still lets the queued task finish and only refuses new work, so the thread can
        // end.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(() -> {
            sourceData = PrintDataSign.getInstance().getData();
            this.printData = this.sourceData;
            startPrinting();
        });
        singleThreadExecutor.shutdown();
    }

    public final void startPrinting() {
        runOnUiThread(() -> printInBackground(printData));
    }

    /**
     * Scales to exactly newWidth by newHeight pixels. For example, a 200x100 bitmap with
     * newWidth=400 and newHeight=50 gets scale factors 2.0 and 0.5. It works on an RGB_565 copy, so any alpha channel is dropped and
     * the input bitmap is left as it is. A null input gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth / width, newHeight / height);
        return Bitmap.createBitmap(bitmap.copy(Bitmap.Config.RGB_565, true), 0, 0, width, height, matrix, true);
    }

    /**
     * The image checks read the printData field but the PrintTask gets paramsData; coming from
     * startPrinting they are the same object. Each get() blocks this thread until its image is
     * ready, and an exception from any get() or from the printer call goes to the catch block.
     */
    public final void printInBackground(PrintData paramsData) {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (printData.logoBitmap == null&&printData.logoBitmap_ft!=null) {
                        printData.logoBitmap = printData.logoBitmap_ft.get();
                    }

                    if (printData.joint != null) {
                        for (int i = 0; i < printData.joint.size(); i++) {
                            // An entry whose bitmap is null needs a non-null future here,
                            // otherwise get() throws and the print ends through the catch block.
                            if (printData.joint.get(i).qrCodeBitmap == null) {
                                printData.joint.get(i).qrCodeBitmap = printData.joint.get(i).qrCodeBitmap_ft.get();
                            }
                        }
                    }
                    if (printData.driverSignature!=null&&printData.driverSignature.signatureBitmap == null&&printData.driverSignature.signatureBitmap_ft!=null) {
                        printData.driverSignature.signatureBitmap = printData.driverSignature.signatureBitmap_ft.get();
                    }
                    if (printData.administratorSignature!=null&&printData.administratorSignature.contentBitmap_fts != null) {
                        // The loop walks the futures list but writes contentBitmaps at the same
                        // index, so contentBitmaps must be at least as long. For example, three
                        // futures with bitmaps [b, null, null] load slots 1 and 2 and keep b in
                        // slot 0.
                        for (int j = 0; j < printData.administratorSignature.contentBitmap_fts.size(); j++) {
                            if (printData.administratorSignature.contentBitmaps.get(j) == null
                                    && printData.administratorSignature.contentBitmap_fts!=null
                                    && printData.administratorSignature.contentBitmap_fts.get(j) != null) {
                                printData.administratorSignature.contentBitmaps.set(j, printData.administratorSignature.contentBitmap_fts.get(j).get());
                            }
                        }
                    }


                    // printJob is assigned before print so the catch block can cancel a job the
                    // printer call rejected.
                    printJob = new PrintTask(paramsData, PrintActivity.this);
                    PrinterHelper.getInstance().print(PrintActivity.this, printJob);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("wangwu---Exception e=" + e.toString());
                    if (printJob != null) {
                        try {
                            PrinterHelper.getInstance().cancel(PrintActivity.this, printJob);
                        } catch (PrinterException ex) {
                            ex.printStackTrace();
                        }

                    }
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        viewHelper.setText(R.id.status, "打印失败");
                        viewHelper.setVisible(R.id.loding, false);
                        finish();
                    });
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new PrintSuccessEvent());
        runOnUiThread(() -> {
            viewHelper.setText(R.id.status, "打印成功");
            viewHelper.setVisible(R.id.loding, false);
            BTPrintData data = ZZBDatabase.getInstance(getApplicationContext()).getBLPrintDao().getBTPrintDataByexitOrderNo(exitOrderNo);
            if (data != null) {
                List<LastPrintData> list = ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().getLastPrintList(UserHelper.getCurrentUser().tmsWLUser.id);
                // The rows getLastPrintList returns for the current user are deleted and one
                // LastPrintData built from this order's Bluetooth record is inserted in their
                // place.
                if (list != null && list.size() > 0) {
                    ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().delete(list);
                }
                ZZBDatabase.getInstance(getApplicationContext()).getLastPrintDao().install(new LastPrintData(data));
            }
            // A successful job is also cancelled with PrinterHelper before finishing, the same
            // call the failure paths make.
            if (printJob != null) {
                try {
                    PrinterHelper.getInstance().cancel(this, printJob);
                } catch (PrinterException e) {
                    e.printStackTrace();
                }
            }
            finish();
        });
    }

    @Override
    public void onError() {
        runOnUiThread(() -> {
            try {
                PrinterHelper.getInstance().cancel(this, printJob);
            } catch (PrinterException e) {
                e.printStackTrace();
            }
            viewHelper.setText(R.id.status, "打印失败");
            viewHelper.setVisible(R.id.loding, false);
            finish();
        });
    }
}
