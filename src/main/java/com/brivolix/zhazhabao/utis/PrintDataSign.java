/*
 * Process-wide holder that turns a PrintData's text fields into images for printing. Callers store
 * the signature list and driver signature path, then the PrintData, context and isHttp flag.
 * getData then fills in the logo, a QR code per joint, and the driver and administrator
 * signatures. Some images are set as bitmaps at once, others as Glide FutureTarget fields ending
 * in _ft for later resolution.
 */
package com.brivolix.zhazhabao.utis;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import app.util2.BitmapUtils;
import app.util2.ImageLoadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.brivolix.zhazhabao.bean.SignatureData;
import com.brivolix.zhazhabao.ui.factorymanagement.PrintActivity;
import com.evtaro.comment.PoorApplication;
import com.evtaro.comment.http.ApiAddress;
import com.evtaro.print.bean.PrintData;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PrintDataSign {

    public final List<SignatureData> signatureData = new ArrayList<>();
    public String driverSignaturePath = null;
    public Context context;
    public PrintData data;
    public boolean isHttp;

    public static class InstanceHolder {
        /**
         * Created when getInstance first touches InstanceHolder, so all callers share one instance
         * and its stored context and data.
         */
        public static PrintDataSign INSTANCE = new PrintDataSign();
    }

    public static PrintDataSign getInstance() {
        return PrintDataSign.InstanceHolder.INSTANCE;
    }

    /**
     * Copies the entries into the kept list, so later edits to the caller's list do not show here;
     * a null list throws from addAll.
     */
    public PrintDataSign setAdminSignAndDriverSign(List<SignatureData> signatureData, String driverSignaturePath) {
        this.signatureData.clear();
        this.signatureData.addAll(signatureData);
        this.driverSignaturePath = driverSignaturePath;
        return this;
    }

    public PrintDataSign setPrintData(PrintData printData, Context context, boolean isHttp) {
        this.data = printData;
        this.isHttp = isHttp;
        this.context = context;
        return this;
    }

    public PrintData getData() {
        if (data == null) {
            return data;
        }

        // The logo is only built while logoBitmap is null, so a bitmap set by an earlier call is
        // reused.
        if (data.logoBitmap == null) {
            try {
                if (data.logo != null) {
                    //是http就还用网络加载
                    if (data.logo.startsWith("http") && isHttp) {
                        data.logoBitmap_ft = ImageLoadUtils.submitBitmap(context, data.logo, 60, 60);
                    } else {
                        Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(data.logo);
                        // submit().get() blocks until Glide finishes, and Glide refuses to block
                        // on the main thread, so this branch needs getData on a background thread;
                        // any failure lands in the catch and leaves the logo unset.
                        data.logoBitmap = (PrintActivity.scaleBitmap(Glide.with(context).asBitmap().load(bitmap).override(60, 60).submit().get(), 60, 60));
                    }
                } else {
                    Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(data.logo);
                    data.logoBitmap_ft = Glide.with(context).asBitmap().load(bitmap).override(60, 60).submit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (data.joint != null) {
            for (int i = 0; i < data.joint.size(); i++) {
                if (data.joint.get(i).qrCode != null && data.joint.get(i).qrCode.startsWith("http") && isHttp) {
                    // An http QR code is drawn from the joint's own context text; only if that
                    // yields no bitmap is the qrCode URL loaded as an image.
                    data.joint.get(i).qrCodeBitmap = CodeUtils.createImage(data.joint.get(i).context, 200, 200, null);
                    if (data.joint.get(i).qrCodeBitmap == null) {
                        data.joint.get(i).qrCodeBitmap_ft = ImageLoadUtils.submitBitmap(PoorApplication.getInstance(), data.joint.get(i).qrCode, 200, 200);
                    }
                } else {
                    // The QR encodes a server URL with the 1-based joint number, so the first
                    // joint (i = 0) gets joint=1 followed by the exit order number.
                    String qrText = ApiAddress.HEAD_URL + ApiAddress.GET_QRCODE_URL + "?joint=" + (i + 1) + "&NO=" + data.exitOrderNo;
                    String logText = "qrText: " + qrText;
                    Bitmap bitmap = CodeUtils.createImage(qrText, 200, 200, null);
                    data.joint.get(i).qrCodeBitmap = bitmap;
                }
            }
        }

        //是http就还用网络加载
        if (data.driverSignature != null) {
            if (data.driverSignature.content != null) {
                if (data.driverSignature.content.startsWith("http") && isHttp) {
                    data.driverSignature.signatureBitmap_ft = ImageLoadUtils.submitBitmap(context, data.driverSignature.content, 130, 130);
                } else {
                    // A non-http signature uses the local driverSignaturePath, and with no path
                    // the signature gets no future.
                    if (driverSignaturePath != null) {
                        data.driverSignature.signatureBitmap_ft = Glide.with(context).asBitmap().load(driverSignaturePath).override(130, 130).submit();
                    }
                }


            }
        }

        //是http就还用网络加载
        if (data.administratorSignature != null) {
            if (data.administratorSignature.content != null) {
                // Each comma-separated part i pairs with signatureData entry i, and every added
                // future gets a null placeholder in contentBitmaps so both lists grow together.
                String[] split = data.administratorSignature.content.split(",");
                data.administratorSignature.contentBitmaps = new ArrayList<>();
                data.administratorSignature.contentBitmap_fts = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    if (split[i].startsWith("http") && isHttp) {
                        data.administratorSignature.contentBitmap_fts.add(ImageLoadUtils.submitBitmap(context, split[i], 130, 130));
                        data.administratorSignature.contentBitmaps.add(null);
                    } else {
                        // A local part with no matching signatureData entry adds nothing, so for
                        // content "a,b" and one stored signature both lists end with one element.
                        if (signatureData != null && signatureData.size() > i) {
                            FutureTarget<Bitmap> submitBitmap = ImageLoadUtils.submitBitmap(context, signatureData.get(i).path, 130, 130);
                            data.administratorSignature.contentBitmap_fts.add(submitBitmap);
                            data.administratorSignature.contentBitmaps.add(null);
                        }

                    }
                }
            }
        }
        return data;
    }

}
