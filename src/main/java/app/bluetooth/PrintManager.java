/*
 * Lays out receipt pages and sends them to a printer through static PrinterSdk calls, one page for
 * each copy in the joint list. startPrint hands each job to a single background thread. That
 * thread runs printVehicleSlip when printTyep is "80" and printSlip otherwise. Each of these moves
 * a running vertical offset down the page while drawing, calls print, then waits and calls itself
 * with the next index until every copy is out, and reports back through PrintCallback.
 * calculateHeight sizes the printSlip page from the same data that printSlip draws.
 */
package app.bluetooth;

import com.evtaro.comment.http.ApiAddress;
import com.evtaro.print.bean.PrintData;

import printer.PrinterSdk;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintManager {
    /**
     * Shared instance created lazily by getInstance; the constructor is public, so callers can
     * still create separate instances, each with its own thread.
     */
    public static PrintManager instance;
    /**
     * Has one worker thread, so jobs submitted through startPrint run in order and never overlap,
     * including the pauses between copies.
     */
    public ExecutorService executor;

    public static PrintManager getInstance() {
        // Checked once without the lock for the common case and again inside it, so two threads
        // passing the first check together still create only one instance.
        if (instance == null) {
            synchronized (PrintManager.class) {
                if (instance == null) {
                    instance = new PrintManager();
                }
            }
        }
        return instance;
    }

    public PrintManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    public boolean isAvailable() {
        // Returns true without checking any printer or connection state.
        return true;
    }

    public void startPrint(PrintData printData, PrintCallback callback) {
        // The copy count is the joint list size, or 1 when joint is null; an empty list gives 0,
        // and then one page still prints and onSuccess follows, because index 0 is not below -1.
        executor.execute(() -> {
            if ("80".equals(printData.printTyep)) {
                printVehicleSlip(printData,printData.joint != null ? printData.joint.size() : 1, 0, callback);
            } else {
                printSlip(printData,printData.joint != null ? printData.joint.size() : 1, 0, callback);
            }
        });
    }

    /**
     * Returns the page height for printSlip: a base of 600, plus allowances for list contents and
     * the company name, plus room for the signatures.
     */
    public final int calculateHeight(PrintData printData) {
        int height =  600;

        // 根据实际内容计算高度
        if (printData.list != null) {
            for (int i = 0; i < printData.list.size(); i++) {
                // 每增加一个item增加一点高度
                if (printData.list.get(i) != null && isNotEmpty(printData.list.get(i).content)) {
                    // For content over 12 characters this adds 30 times (ceil(length/12) - 1): 24
                    // characters add 30 and 25 characters add 60, so 13 to 24 characters cost the
                    // same 30 as a short entry.
                    if(printData.list.get(i).content.length() > 12) {
                        height += ((printData.list.get(i).content.length() % 12 == 0 ? printData.list.get(i).content.length()/12 - 1 : printData.list.get(i).content.length()/12) * 30);
                    } else {
                        height += 30;
                    }
                }
            }

            // Counted only when list is non-null; the same rounding applies per 11 characters at
            // 40 each, so 22 characters add 40 and 23 characters add 80.
            if(isNotEmpty(printData.companyName)) {
                if(printData.companyName.length() > 11) {
                    height += ((printData.companyName.length() % 11 == 0 ? printData.companyName.length()/11 - 1 : printData.companyName.length()/11) * 40);
                } else {
                    height += 40;
                }
            }
        }

        // 根据司机签名和管理员签名的有无追加高度
        if((printData.driverSignature == null || printData.driverSignature.signatureBitmap == null) && (printData.administratorSignature == null || printData.administratorSignature.contentBitmaps == null || printData.administratorSignature.contentBitmaps.size() == 0)) {
            return height;
        } else if(printData.driverSignature != null && printData.driverSignature.signatureBitmap != null && (printData.administratorSignature == null || printData.administratorSignature.contentBitmaps == null || printData.administratorSignature.contentBitmaps.size() == 0)) {
            height += 140;
            return height;
        } else if((printData.driverSignature == null || printData.driverSignature.signatureBitmap == null) && printData.administratorSignature != null && printData.administratorSignature.contentBitmaps != null && printData.administratorSignature.contentBitmaps.size() != 0) {
            height += 140;
            height += printData.administratorSignature.contentBitmaps.size() * 130;
            return height;
        } else if(printData.driverSignature != null && printData.driverSignature.signatureBitmap != null && printData.administratorSignature != null && printData.administratorSignature.contentBitmaps != null && printData.administratorSignature.contentBitmaps.size() != 0) {
            height += 300;
            height += printData.administratorSignature.contentBitmaps.size() * 130;
            return height;
        } else {
            height += 100;
            return height;
        }
    }

    /**
     * Draws the copy at position index out of joint copies; line is the y position on the page and
     * starts at 10.
     */
    public final void printSlip(PrintData printData,int joint, int index, PrintCallback callback){
        try {

            // The page height comes from calculateHeight so the drawn content fits; the other
            // startPage arguments are fixed.
            PrinterSdk.startPage("0", "450", "200", calculateHeight(printData) + "", "1");
            PrinterSdk.setDensity("400");
            PrinterSdk.setCountry("CHINA");
            PrinterSdk.setSpeed("5");
            int line = 10;
            // 绘制logo
            if(printData.logoBitmap != null) {
                PrinterSdk.drawBitmap(printData.logoBitmap ,0,0,0,0,50);
            }

            if(printData.list != null) {
                PrinterSdk.setAlignment(PrinterSdk.ALIGN_CENTER);
                for (int i = 0; i < printData.list.size(); i++) {
                    // The first entry is printed at size 32 and left-aligned, then the alignment
                    // is set back to centre for the lines that follow.
                    if(i == 0) {
                        if(isNotEmpty(printData.list.get(i).content)) {
                            PrinterSdk.setAlignment(PrinterSdk.ALIGN_LEFT);
                            String title = (isNotHeaderTitle(printData.list.get(i).title) ? printData.list.get(i).title : "") + ":  ";
                            // A header title (see isNotHeaderTitle) leaves only ":  ", which is
                            // cleared so that only the content prints.
                            if(":  ".equals(title)) {
                                title = "";
                            }
                            PrinterSdk.printText(PrinterSdk.FONT_DEFAULT, 32, "20", line + "", title + printData.list.get(i).content, 13, false, 0);
                            PrinterSdk.setAlignment(PrinterSdk.ALIGN_CENTER);
                            // Bold is switched on after the first line is drawn and is not
                            // switched off in this method, so it affects the text drawn after it.
                            if("工地".equals(printData.list.get(i).content)) {
                                PrinterSdk.setBold("1");
                            }
                        }
                    } else if(i == 1) {
                        if(isNotEmpty(printData.list.get(i).content)) {
                            // The second entry goes 40 below the first and uses the same
                            // header-title rule, at x 0.
                            line += 40;
                            String title = (isNotHeaderTitle(printData.list.get(i).title) ? printData.list.get(i).title : "") + ":  ";
                            if(":  ".equals(title)) {
                                title = "";
                            }
                            PrinterSdk.setAlignment(PrinterSdk.ALIGN_LEFT);
                            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", title + printData.list.get(i).content);
                            PrinterSdk.setAlignment(PrinterSdk.ALIGN_CENTER);
                        }
                    } else {
                        // Every later entry moves down 30 whether or not it has content; only
                        // entry 2 uses the header-title rule, and the others keep their title
                        // unless it is empty.
                        line += 30;
                        String title = printData.list.get(i).title;
                        if(i == 2) {
                            title = (isNotHeaderTitle(printData.list.get(i).title) ? printData.list.get(i).title : "") + ":  ";
                            if(":  ".equals(title)) {
                                title = "";
                            }
                            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "20", line + "", title + printData.list.get(i).content);
                        }else {
                            title = title + ":  ";
                            if(":  ".equals(title)) {
                                title = "";
                            }
                            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "20", line + "", title + printData.list.get(i).content);
                        }
                        // Long contents wrap, so extra space is added at 25 per 13 characters
                        // after the first line: 26 characters add 25 and 27 add 50. Entries with
                        // no title, with "时间" or with "出场单号" are skipped.
                        if(isNotEmpty(printData.list.get(i).title) && !"时间".equals(printData.list.get(i).title) && isNotEmpty(printData.list.get(i).content) && !"出场单号".equals(printData.list.get(i).title) && printData.list.get(i).content.length() > 13) {
                            line += ((printData.list.get(i).content.length() % 13 == 0 ? printData.list.get(i).content.length()/13 - 1 : printData.list.get(i).content.length()/13) * 25);
                        }
                    }
                }
            }

            // The QR code and copy label are drawn only when there is at least one joint entry.
            // The QR string is checked on the first copy, while the bitmap is taken from the
            // current index.
            if (printData.joint != null && printData.joint.size() > 0) {
                // 没有二维码图片时按联单地址生成二维码
                if (!isNotEmpty(printData.joint.get(0).qrCode)) {
                    // With no QR string, a QR code is generated from the server address and
                    // exitOrderNo.
                    String str = ApiAddress.checkUrl() + "/api/QRCode/sweep?joint=1&NO="  + printData.exitOrderNo;
                    line = line + 50;
                    PrinterSdk.printBarcode(PrinterSdk.BARCODE_TYPE_QR,"70", line + "", "1", "6",    str);
                } else {
                    // 绘制二维码
                    line = line + 50;
                    PrinterSdk.drawBitmap(printData.joint.get(index).qrCodeBitmap,50 ,line,0,1,50);
                }

                // These two steps leave 230 dots below the top of the QR code before the text that
                // follows.
                line += 210;

                line += 20;

                // 绘制第几次打印
                if (printData.printingTimes != null) {
                    // A printingTimes of "1" prints as "第一次打印"; any other value prints unchanged.
                    PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "100", line + "", ("1".equals(printData.printingTimes) ? "第一次打印" : printData.printingTimes == null ? "" : printData.printingTimes) + "");
                    line += 30;
                }

                // 绘制联单编号和联单属性，dyjlys 为 true 时再追加 common
                boolean isdyjly = Boolean.parseBoolean(printData.dyjlys);
                // Boolean.parseBoolean treats only "true" (any case) as true, so common is
                // appended only then; null or other text drops it.
                String serialNumber = ((printData.joint.get(index).number + " " + printData.joint.get(index).attribute + " / " + printData.joint.get(index).common));
                if(!isdyjly) {
                    serialNumber = ((printData.joint.get(index).number + " " + printData.joint.get(index).attribute));
                }
                line += 20;
                PrinterSdk.printText(PrinterSdk.FONT_DEFAULT, 24, "20", line + "", serialNumber, 0, false, 0);
            }
            //如果存在签名 ，那么会先绘制“司机签名”再绘制签名图片
            if(printData.driverSignature != null && printData.driverSignature.signatureBitmap != null) {
                // The label goes 40 below, and the signature image goes 60 below the label.
                line += 40;
                PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "20", line + "", "司机签名:");

                line += 60;
                PrinterSdk.drawBitmap(printData.driverSignature.signatureBitmap ,20 ,line,0,1,50);
            }

            //有管理员签名需要绘制管理员签名
            if(printData.administratorSignature != null && printData.administratorSignature.contentBitmaps != null && printData.administratorSignature.contentBitmaps.size() > 0) {
                if(printData.driverSignature != null && printData.driverSignature.signatureBitmap != null) {
                    // 180 leaves room for the driver signature image drawn above; with no driver
                    // signature the label goes only 40 down.
                    line += 180;
                } else {
                    line += 40;
                }

                PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "20", line + "", "管理员签名:");

                line += 40;
                //第一个签名绘制高度加20，之后每个签名高度都是130
                for(int j = 0; j < printData.administratorSignature.contentBitmaps.size(); j++){
                    // The first bitmap goes 20 below the label and each next one 130 below the
                    // previous, matching the 130 per bitmap in calculateHeight.
                    if(j == 0) {
                        line += 20;
                    } else {
                        line += 130;
                    }
                    PrinterSdk.drawBitmap(printData.administratorSignature.contentBitmaps.get(j) ,20 ,line,0,1,50);
                }
            }

            // A positive return counts as printed; zero or a negative value goes to onFailure
            // unchanged.
            int ret = PrinterSdk.print();

            if(ret > 0) {
                // While copies remain, the method waits 2 seconds and recurses on the same worker
                // thread, so onSuccess comes only after the last copy and the stack depth grows
                // with the copy count.
                if ((joint - 1) > index) {
                    Thread.sleep(2000);
                    printSlip(printData,joint,index+1,callback);
                } else {
                    callback.onSuccess();
                }
            } else {
                callback.onFailure(ret);
            }

        } catch (Exception e) {
            // Any exception, including an interrupted sleep or missing data, is reported as
            // onError with no code.
            callback.onError();
        }
    }

    /**
     * Whitespace-only text counts as non-empty.
     */
    public final boolean isNotEmpty(String str) {
        return str != null && !"".equals(str);
    }

    public static boolean isNotHeaderTitle(String title) {
        // Titles in this set print with no label in printSlip; a null title returns true.
        return !"公司".equals(title) && !"工地".equals(title) && !"出场单号".equals(title) && !"车牌号".equals(title) && !"司机".equals(title) && !"车队".equals(title) && !"渣土类型".equals(title);
    }

    /**
     * Returns the content of the first entry whose title matches, or "" when that content is null.
     * It returns "-" when list is null, when there is no match, or when a null entry appears
     * before the match. Because the result is never null, callers can trim it; title must be
     * non-null.
     */
    public final String getListValue(List<PrintData.ListData> list, String title) {
        if(list != null) {
            for (PrintData.ListData listData : list) {
                if(listData == null) {
                    return "-";
                }
                if(title.equals(listData.title)) {
                    return listData.content == null ? "" : listData.content;
                }
            }
        }
        return "-";
    }

    /**
     * Builds the vehicle slip on a page with a fixed height of 790. The QR code sits at the left
     * and a text column at x 225, followed by full-width rows, two to a line, at x 0 and 290.
     */
    public final void printVehicleSlip(PrintData printData,int joint, int index, PrintCallback callback){
        try {

            PrinterSdk.startPage("0", "200", "200", "790", "1");
            PrinterSdk.setDensity("576");
            PrinterSdk.setCountry("CHINA");
            PrinterSdk.setSpeed("5");

            int line = 10;
            // 绘制工地
            PrinterSdk.setAlignment(PrinterSdk.ALIGN_LEFT);
            if(isNotEmpty(printData.construction)) {
                PrinterSdk.printText(PrinterSdk.FONT_DEFAULT, 32, "0", line + "", printData.construction, 13, false, 0);
                // As in printSlip, bold is turned on after this text and stays on for the rest of
                // the page.
                PrinterSdk.setBold("1");
            }

            PrinterSdk.setAlignment(PrinterSdk.ALIGN_CENTER);
            if (printData.joint != null && printData.joint.size() > 0) {
                line += 50;
                // 没有二维码图片时按联单地址生成二维码
                if (!isNotEmpty(printData.joint.get(0).qrCode)) {
                    String str = ApiAddress.checkUrl() + "/api/QRCode/sweep?joint=1&NO="  + printData.exitOrderNo;
                    PrinterSdk.printBarcode(PrinterSdk.BARCODE_TYPE_QR,"0", line + "", "1", "6", str);

                } else {
                    // 绘制二维码
                    PrinterSdk.drawBitmap(printData.joint.get(index).qrCodeBitmap, 0, line, 0, 1, 50);

                }
            }

            // The size-24 label is drawn 7 below the y of the size-32 plate value next to it.
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "225", (line + 7) + "", "车牌号:");
            PrinterSdk.printText(PrinterSdk.FONT_DEFAULT, 32, "306", line + "", getListValue(printData.list, "车牌号").trim(), 13, false, 0);

            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "463", (line + 7) + "", printData.volume);
            // When the company name is empty, the lines after it move up by 50.
            if(isNotEmpty(printData.companyName)) {
                line += 50;
                PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "225", line + "", printData.companyName);
            }
            line += 50;
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "225", line + "", printData.exitOrderNo);
            line += 50;
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "225", line + "", "工地总趟次:  " + getListValue(printData.list, "工地总趟次"));

            line += 77;
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", "消纳场:  " + getListValue(printData.list, "消纳场").trim());
            line += 45;
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", "渣土类型:  " + getListValue(printData.list, "渣土类型").trim());
            line += 45;
            //车队长和司机
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", "车队长:  " + getListValue(printData.list, "车队长").trim());
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "290", line + "", "司机:  " + getListValue(printData.list, "司机").trim());
            line += 45;
            //运费
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", "运费:  " + getListValue(printData.list, "运费").trim());

            //实际放行时间，缺省时取列表中的放行时间
            String realReleaseTime = printData.realReleaseTime == null ? getListValue(printData.list, "放行时间") : printData.realReleaseTime;
            String format = "";
            if(realReleaseTime != null && realReleaseTime.length() >= 10) {
                format = realReleaseTime.substring(5, 10);
            }
            if(format == null) {
                format = "";
            }
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "290", line + "", "班次:  " + getListValue(printData.list, "班次").trim()+ "(" + format + ")" );
            line += 45;

            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", "是否补录:  " + getListValue(printData.list, "是否补录").trim());
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "290", line + "", "是否放飞:  " + getListValue(printData.list, "是否放飞").trim());
            line += 45;
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", "放行人:  " + getListValue(printData.list,"放行人").trim());
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "290", line + "", "备注:  " + getListValue(printData.list, "备注").trim() );
            line += 45;
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", "放行时间:  " + getListValue(printData.list,  "放行时间"));
            line += 45;
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", "打印时间:  " + getListValue(printData.list, "打印时间"));
            line += 45;
            String serialNumber = printData.joint.get(index).number + " " + printData.joint.get(index).attribute + " / " + printData.joint.get(index).common;
            PrinterSdk.printLine(PrinterSdk.FONT_DEFAULT, "24", "0", "0", line + "", serialNumber + "(速达通电子联单)");

            // Handles copies and results as in printSlip, but waits 3 seconds between copies.
            int ret = PrinterSdk.print();
            if(ret > 0) {
                if((joint - 1) > index) {
                    Thread.sleep(3000);
                    printVehicleSlip(printData,joint,index+1,callback);
                } else {
                    callback.onSuccess();

                }
            } else {
                callback.onFailure(ret);
            }

        } catch (Exception e) {
            callback.onError();

        }
    }

    /**
     * Called on the executor thread, not the UI thread: onSuccess after the last copy, onFailure
     * with print's non-positive code, and onError on any exception.
     */
    public interface PrintCallback {
        void onSuccess();
        void onFailure(int errorCode);
        void onError();
    }
}
