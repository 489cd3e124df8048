/*
 * Serializable wrapper that carries the QRCodeData list between screens as one extra.
 */
package com.brivolix.zhazhabao.ui.qrcode;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class QRCodeListData implements Serializable {

    public List<QRCodeData> datas;
}
