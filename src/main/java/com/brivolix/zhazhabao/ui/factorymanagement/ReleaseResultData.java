/*
 * Plain data holder with no behaviour: its list and signature use PrintData types, and the logo
 * comes as a ready Bitmap or a Glide FutureTarget whose get() blocks until loaded. @Keep stops
 * shrinking from removing it.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.evtaro.print.bean.PrintData;

import com.bumptech.glide.request.FutureTarget;

import java.util.List;

@Keep
public class ReleaseResultData {

    public PrintData.AdministratorSignature administratorSignature;
    public String construction;
    public String companyName;
    public String logo;
    public List<PrintData.ListData> list;
    public String printingTimes;
    public String exitOrderNo;
    public Bitmap logoBitmap;
    public FutureTarget<Bitmap> logoBitmap_ft;

}
