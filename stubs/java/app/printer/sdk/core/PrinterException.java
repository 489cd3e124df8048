// Stand-in for the Sunmi printer library's InnerPrinterException, under the name the code imports.
package app.printer.sdk.core;

public class PrinterException extends Exception {
    public PrinterException(String message) {
        super(message);
    }
}
