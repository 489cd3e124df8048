/*
 * Prints a receipt on a connected built-in printer once for each joint entry. When the service
 * connects, printReceipt writes the logo, the title and content lines, an optional print-count
 * line, the current joint's QR code and plate line, and any signatures. It then advances index and
 * prints again after a five-second pause until every joint is done. Only the last pass attaches a
 * PrintListener, whose result drives the callback, and any exception ends the task with an error.
 * The finished flag stops a later connection from printing again.
 */
package app.print;

import com.brivolix.zhazhabao.ui.factorymanagement.PrintActivity;
import com.evtaro.print.bean.PrintData;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.List;

public class PrintTask extends InnerPrinterCallback {
    public PrintData data;
    public boolean finished = false;
    public int index = 0;
    public final int jointCount;
    public PrintCallback callback;

    public PrintTask(PrintData data, PrintCallback callback) {
        this.data = data;
        this.callback = callback;
        List<PrintData.Joint> joint = data.joint;
        // Number of passes: the size of joint, or 1 when joint is null, so the receipt still
        // prints once without QR or plate lines.
        jointCount = joint == null ? 1 : joint.size();
    }

    public interface PrintCallback {
        void onSuccess();

        void onError();
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnected(SunmiPrinterService printer) {
        // A task that has finished or failed ignores later connections, so a reconnect does not
        // print the receipt again.
        if (finished) {
            return;
        }
        printReceipt(printer);
    }

    /**
     * Attached only to the final blank line of the last pass, so onRunResult reports that command:
     * true calls onSuccess, false calls onError.
     */
    public class PrintListener extends InnerResultCallback {
        @Override
        public void onRunResult(boolean state) {
            if (state && callback != null) {
                callback.onSuccess();
            } else {
                if (callback != null) {
                    callback.onError();
                }
            }
        }

        @Override
        public void onRaiseException(int code, String msg) {
            // Exceptions raised by the service also end in onError.
            System.out.println("printlog--onRaiseException=" + msg);
            if (callback != null) {
                callback.onError();
            }
        }

        @Override
        public void onPrintResult(int i, String s) {
            System.out.println("printlog--onPrintResult=" + s);
        }

        @Override
        public void onReturnString(String s) {
            System.out.println("printlog--onReturnString=" + s);
        }

    }

    public final void printReceipt(SunmiPrinterService printer) {
        try {
            printer.setAlignment(0, null);
            printer.setAlignment(0, null);
            printer.sendRAWData(new byte[]{}, null);
            // 打印内容
            if (data.logoBitmap != null) {
                printer.printBitmapCustom(PrintActivity.scaleBitmap(data.logoBitmap, 60f, 60f), 1, null);
            }
            printer.setAlignment(0, null);
            for (int i = 0; i < data.list.size(); i++) {
                if (i == 0) {
                    printer.sendRAWData(new byte[]{}, null);
                    printer.setFontSize(30f, null);
                }
                // For the first three lines, a title that fails hasContent becomes empty and the
                // separator is then dropped too, so only the content prints; later lines always
                // print title, separator and content.
                if (i == 0 || i == 1 || i == 2) {
                    String title = "";
                    if (hasContent(data.list.get(i).title)) {
                        title = data.list.get(i).title;
                    }
                    title = title + "  :  ";
                    if ("  :  ".equals(title)) {
                        title = "";
                    }
                    printer.printText(title + data.list.get(i).content + "\n", null);
                } else {
                    printer.printText(data.list.get(i).title + "  :  " + data.list.get(i).content + "\n", null);

                }
                if (i == 0) {
                    printer.sendRAWData(new byte[]{}, null);
                }
                printer.setFontSize(25f, null);
            }
            // 打印二维码
            printer.setAlignment(1, null);
            if (data.printingTimes != null) { // 打第几次字样
                printer.printText(("1".equals(data.printingTimes) ? "" + data.printingTimes + "" : data.printingTimes) + "\n", null);
            }
            printer.printText("   \n", null);
            if (data.joint != null) { //多张打印
                // index selects the joint for this pass, so each pass prints a different QR code
                // and plate line.
                printer.printBitmap(data.joint.get(index).qrCodeBitmap, null);
                printer.printText("   \n", null);
                printer.printText("   \n", null);
                printer.setAlignment(0, null);
            }
            printer.setFontSize(27f, null);
            // Boolean.parseBoolean gives true only for the text true, ignoring case, and null
            // gives false; only true adds the slash and the common value to the plate line.
            boolean isPrintEnterOut = Boolean.parseBoolean(data.dyjlys);
            if (data.joint != null) {
                String joint;  // 车牌
                if (isPrintEnterOut) {
                    joint = data.joint.get(index).number + " " + data.joint.get(index).attribute + " / " + data.joint.get(index).common + "\n";
                    printer.printText(joint, null);
                    printer.setFontSize(25f, null);
                } else {
                    joint = data.joint.get(index).number + " " + data.joint.get(index).attribute + "\n";
                    printer.printText(joint, null);
                    printer.setFontSize(25f, null);
                }

            }
            // 司机签名
            if (data.driverSignature != null && data.driverSignature.signatureBitmap != null) {
                printer.printText(data.driverSignature.title + "\n", null);
                printer.printBitmap(data.driverSignature.signatureBitmap, null);
                printer.printText("   \n", null);
            }

            // 管理员签名
            if (data.administratorSignature != null) {
                printer.printText(data.administratorSignature.title + "\n", null);
                // Every administrator bitmap is printed with a spacer line after it.
                for (int i = 0; i < data.administratorSignature.contentBitmaps.size(); i++) {
                    printer.printBitmap(data.administratorSignature.contentBitmaps.get(i), null);
                    printer.printText("   \n", null);
                }
            }
            printer.printText("   \n", null);
            printer.printText("   \n", null);
            printer.printText("   \n", null);
            printer.printText("   \n", null);
            // 停顿5秒等待没打印完
            index = index + 1;
            // Example with three joints: passes print index 0, 1 and 2, with a five-second sleep
            // on the calling thread between them; after the third pass index equals 3, so the
            // final listener is attached and finished is set.
            if (index < jointCount) {
                Thread.sleep(5000);
                printReceipt(printer);
            } else if (index == jointCount) {//最后一次调用打印监听
                if (callback != null) {
                    // The listener rides on this extra line, so its result stands for the whole
                    // job; without a callback, nothing is attached.
                    printer.printText("   \n", new PrintListener());
                }
                finished = true;
            } else {
                finished = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finished = true;
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * 字符串是否有内容
     */
    public final boolean hasContent(String string) {
        // Returns false only when the string equals one of the listed literals; any other value,
        // null included, counts as content.
        if ("".equals(string) || "".equals(string) || "".equals(string) || "".equals(string) || "".equals(string)
                || "".equals(string) || "".equals(string)) {
            return false;
        }
        return true;
    }
}
