// Stand-in for the Sunmi printer library's SunmiPrinterService (commands to the built-in printer).
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

/**
 * Declares only six commands, far fewer than the library's printer service.
 */
public interface SunmiPrinterService {
    void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException;

    void setFontSize(float fontSize, InnerResultCallback callback) throws RemoteException;

    void sendRAWData(byte[] data, InnerResultCallback callback) throws RemoteException;

    void printText(String text, InnerResultCallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, InnerResultCallback callback) throws RemoteException;

    void printBitmapCustom(Bitmap bitmap, int type, InnerResultCallback callback) throws RemoteException;
}
