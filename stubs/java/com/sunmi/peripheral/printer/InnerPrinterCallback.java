// Stand-in for the Sunmi printer library's InnerPrinterCallback (the built-in printer service connected or went away).
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    public abstract void onConnected(SunmiPrinterService service);

    public abstract void onDisconnected();
}
