/*
 * Serializable holder for one printout, built from a company header, title/content pairs, label
 * entries, order and volume details, and driver and administrator signatures. The image fields sit
 * next to their source strings as a Bitmap or a Glide FutureTarget, which stands for an image load
 * that may still be running. clone uses Object.clone, so a copy shares its lists, signature
 * objects and images with the original.
 */
package com.evtaro.print.bean;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.bumptech.glide.request.FutureTarget;

import java.io.Serializable;
import java.util.List;

/**
 * 用于打印单位信息
 * <p>
 */
@Keep
public class PrintData  implements  Serializable,Cloneable {


    public String companyName;//企业名称
    public String logo;//Logo
    public List<ListData> list;//搅拌信息
    public List<Joint> joint;//标签项

    public String exitOrderNo;    //出场单号
    public String exitOrderNoNew;    //出场单号 ----重新赋值的数据
    public String realReleaseTime; //出场时间
    public String construction;//施工方
    public String volume;//实测方量
    public String dyjlys;//打印机类型

    public int times;//打印的第几次
    public String printTyep;//打印类型
    public DriverSignature driverSignature;//司机签名
    public AdministratorSignature administratorSignature;//管理员签名

    public Bitmap logoBitmap;//Logo
    public String printingTimes;//打印第几次

    public FutureTarget<Bitmap> logoBitmap_ft;//Logo


    /**
     * Shallow copy: replacing a field on the copy leaves the original alone, but editing a shared
     * list or a nested object changes both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }

    @Keep
    public static class ListData  implements Serializable,Cloneable {
        public String title;
        public String content;
        @Override
        public Object clone() throws CloneNotSupportedException{
            return super.clone();
        }
    }

    @Keep
    public static class DriverSignature implements Serializable {
        public String title;
        public String content;
        public Bitmap signatureBitmap;//签名

        public FutureTarget<Bitmap> signatureBitmap_ft;//签名


    }

    @Keep
    public static class AdministratorSignature implements Serializable {
        public String title;
        public String content;
        public String qrCode;

        public List<Bitmap> contentBitmaps;


        public List<FutureTarget<Bitmap>> contentBitmap_fts;

    }

    /**
     * Not static, so every Joint holds a reference to its enclosing PrintData and can only be
     * created through an instance of it; serializing a Joint also serializes that instance.
     */
    @Keep
    public class Joint implements Serializable{
        public String number;//序号
        public String context;//标签内容
        public String qrCode;//二维码
        public String common;//通用字段
        public String attribute;//属性

        public Bitmap qrCodeBitmap;//二维码
        public FutureTarget<Bitmap> qrCodeBitmap_ft;//二维码

    }

}
